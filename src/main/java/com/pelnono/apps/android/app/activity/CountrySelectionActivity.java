/*
 * Opens a country picker from a fragment and passes the currently selected ISO code to a
 * CountrySelectionFragment as "arg:iso". The result comes back through the fragment's
 * startActivityForResult with the fixed request code. After recreation the public field is found
 * again by tag instead of creating a new fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.CountrySelectionFragment;

/**
 * Returns the chosen country (iso and name) to the calling fragment under request code 22148.
 */
public class CountrySelectionActivity extends ToolbarActivity {

    public static void start(Fragment fragment, String selectedCountryIso) {
        Context context = fragment.getContext();
        // A fragment without a context, such as a detached one, starts nothing and gets no result.
        if (context != null) {
            Intent intent = new Intent(context, CountrySelectionActivity.class);
            intent.putExtra("com.preisjaeger.extra:selected_country_iso", selectedCountryIso);

            // The caller must match 22148 in its onActivityResult to tell this result apart from
            // others.
            fragment.startActivityForResult(intent, 22148);
        }
    }

    /**
     * Set in both branches of onCreate; null only if the tag lookup finds nothing.
     */
    public CountrySelectionFragment countrySelectionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            CountrySelectionFragment fragment = new CountrySelectionFragment();
            Bundle fragmentArgs = new Bundle(1);
            // The ISO value may be null, either when no extras exist or when start was given null,
            // and it is passed on as null.
            fragmentArgs.putString("arg:iso",
                    extras != null ? extras.getString("com.preisjaeger.extra:selected_country_iso") : null);
            fragment.setArguments(fragmentArgs);
            this.countrySelectionFragment = fragment;

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, countrySelectionFragment, "CountrySelectionFragment");
            ft.commit();
        } else {
            // Uses the same tag as the add above.
            this.countrySelectionFragment = (CountrySelectionFragment) fm.findFragmentByTag("CountrySelectionFragment");
        }
    }
}
