/*
 * Shows the search filter screen. start packs the caller's current filters into intent extras and
 * launches this activity for a result under request 51049. onCreate then hosts a
 * SearchFiltersFragment in the content view. On first creation the extras are copied into the
 * fragment's arguments under the fragment's own keys; after recreation the fragment the manager
 * restored is looked up by its tag, so only one copy is shown.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.SearchFiltersFragment;

/**
 * The filters of a search (SearchFiltersFragment); the chosen filters come back to the fragment
 * that opened it as the result of request 51049.
 */
public class SearchFiltersActivity extends ToolbarActivity {

    /**
     * Set in onCreate on both paths; after recreation it is whatever the manager holds under the
     * tag, or null if nothing is found.
     */
    public SearchFiltersFragment searchFiltersFragment;

    /**
     * filterType 61441 offers group, order, local and clearance filters besides the type and expired
     * ones.
     */
    public static void start(Fragment fragment, long searchType, long threadTypeId, long groupId, long merchantId,
                             int orderBy, boolean showExpired, boolean showLocal, boolean showClearance,
                             int filterType) {
        Intent intent = new Intent(fragment.requireContext(), SearchFiltersActivity.class);
        intent.putExtra("com.preisjaeger.extra:search_type", searchType);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.preisjaeger.extra:group_id", groupId);
        intent.putExtra("com.preisjaeger.extra:merchant_id", merchantId);
        intent.putExtra("com.preisjaeger.extra:order_by", orderBy);
        intent.putExtra("com.preisjaeger.extra:show_expired", showExpired);
        intent.putExtra("com.preisjaeger.extra:show_local", showLocal);
        intent.putExtra("com.preisjaeger.extra:show_clearance", showClearance);
        intent.putExtra("com.preisjaeger.extra:filter_type", filterType);
        // The result is delivered to the given fragment's onActivityResult, which must check for
        // request code 51049.
        fragment.startActivityForResult(intent, 51049);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // A non-null state means the manager has already restored the fragment; adding another
        // here would stack a second copy on top of it.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Missing extras fall back to defaults: search and deal type 0, group -1, order 0,
            // every flag true and filter type 61442.
            Bundle args = new Bundle(7);
            args.putLong("arg:search_type", extras.getLong("com.preisjaeger.extra:search_type", 0L));
            args.putLong("arg:deal_type", extras.getLong("com.preisjaeger.extra:thread_type_id", 0L));
            args.putLong("arg:group_id", extras.getLong("com.preisjaeger.extra:group_id", -1L));
            args.putInt("arg:order_by", extras.getInt("com.preisjaeger.extra:order_by", 0));
            args.putBoolean("arg:include_expired", extras.getBoolean("com.preisjaeger.extra:show_expired", true));
            args.putBoolean("arg:include_local", extras.getBoolean("com.preisjaeger.extra:show_local", true));
            args.putBoolean("arg:include_clearance", extras.getBoolean("com.preisjaeger.extra:show_clearance", true));
            args.putInt("arg:filter_type", extras.getInt("com.preisjaeger.extra:filter_type", 61442));
            searchFiltersFragment = new SearchFiltersFragment();
            searchFiltersFragment.setArguments(args);
            manager.beginTransaction()
                    .add(R.id.content, searchFiltersFragment, "SearchFiltersFragment")
                    .commit();
        } else {
            // This tag must match the one passed to add above.
            searchFiltersFragment = (SearchFiltersFragment) manager.findFragmentByTag("SearchFiltersFragment");
        }
    }
}
