/*
 * Hosts a location-picking fragment, started for a result from a fragment with the currently
 * chosen location ids. On first creation the ids go from the intent into the fragment arguments;
 * after recreation the public field is looked up by tag so it still points at the restored
 * fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.LocationSelectionFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LocationSelectionActivity extends ToolbarActivity {

    /**
     * Does nothing if the fragment has no context; otherwise the result comes back under request
     * code 22149.
     */
    public static void start(Fragment fragment, long[] locationIds) {
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, LocationSelectionActivity.class);
            intent.putExtra("com.preisjaeger.extra:location_ids", locationIds);

            fragment.startActivityForResult(intent, 22149);
        }
    }

    public LocationSelectionFragment locationSelectionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args == null) {
                finish();
                return;
            }

            // May be null if the extra is absent, and is passed to the fragment unchanged.
            long[] locationIds = args.getLongArray("com.preisjaeger.extra:location_ids");

            LocationSelectionFragment fragment = new LocationSelectionFragment();
            Bundle fragmentArgs = new Bundle(1);
            fragmentArgs.putLongArray("arg:location_ids", locationIds);
            fragment.setArguments(fragmentArgs);
            this.locationSelectionFragment = fragment;

            FragmentTransaction ft = fm.beginTransaction();
            // Same tag string as the lookup below; both must change together.
            ft.add(R.id.content, locationSelectionFragment, "LocationSelectionFragme");
            ft.commit();
        } else {
            this.locationSelectionFragment = (LocationSelectionFragment) fm.findFragmentByTag("LocationSelectionFragme");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "deal_locations", null);
    }

    @Override
    public int getLayoutResource() {
        // Reuses the layout of GroupSelectionActivity.
        return R.layout.activity_group_selection;
    }
}
