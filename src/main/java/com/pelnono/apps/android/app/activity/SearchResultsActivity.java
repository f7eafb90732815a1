/*
 * Carries a search query and its filters from createIntent, as intent extras, into the arguments
 * of a new SearchThreadsFragment2 built by showResults. showResults runs on first creation and
 * again from onNewIntent, each time swapping in a fresh fragment and setting the title. After
 * recreation the restored fragment is only looked up by its tag.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.SearchThreadsFragment2;

/**
 * The threads found for a search query, with the filters the search was started with
 * (SearchThreadsFragment2); a new search opened on top of this screen replaces its results.
 */
public class SearchResultsActivity extends ToolbarActivity {

    /**
     * Set by showResults to the fragment just shown, or by onCreate to the restored one; it stays
     * null if no fragment with that tag was restored.
     */
    public SearchThreadsFragment2 searchThreadsFragment;

    public static Intent createIntent(Activity activity, String query, long searchType, int orderBy,
                                      long threadTypeId, PepperGroup group, long merchantId, String merchantName,
                                      boolean showExpired, boolean showLocal, boolean showClearance) {
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        intent.putExtra("com.preisjaeger.extra:query", query);
        intent.putExtra("com.preisjaeger.extra:search_type", searchType);
        intent.putExtra("com.preisjaeger.extra:order_by", orderBy);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        // The group is passed as a parcelable object and read back with getParcelable.
        intent.putExtra("com.preisjaeger.extra:group", group);
        intent.putExtra("com.preisjaeger.extra:merchant_id", merchantId);
        intent.putExtra("com.preisjaeger.extra:merchant_name", merchantName);
        intent.putExtra("com.preisjaeger.extra:show_expired", showExpired);
        intent.putExtra("com.preisjaeger.extra:show_local", showLocal);
        intent.putExtra("com.preisjaeger.extra:show_clearance", showClearance);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showResults(getIntent());
        } else {
            searchThreadsFragment = (SearchThreadsFragment2) getSupportFragmentManager()
                    .findFragmentByTag("SearchThreadsFragment");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest search, so any later read of the
        // intent sees the new query instead of the first one.
        setIntent(intent);
        showResults(intent);
    }

    /**
     * Shows the results of the search the intent names; the filters become the list's arguments.
     */
    public void showResults(Intent intent) {
        Bundle extras = intent.getExtras();
        // An intent without extras has no search to show, so the screen closes. This holds for a
        // new intent arriving on top as well as for the first one.
        if (extras == null) {
            finish();
            return;
        }
        String query = extras.getString("com.preisjaeger.extra:query");
        // Missing extras fall back to defaults: search type, order and thread type 0, merchant -1,
        // and the three show flags true.
        Bundle args = new Bundle(10);
        args.putString("arg:query", query);
        args.putLong("arg:search_type", extras.getLong("com.preisjaeger.extra:search_type", 0L));
        args.putInt("arg:order_by", extras.getInt("com.preisjaeger.extra:order_by", 0));
        args.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", 0L));
        args.putParcelable("arg:group", extras.getParcelable("com.preisjaeger.extra:group"));
        args.putLong("arg:merchant_id", extras.getLong("com.preisjaeger.extra:merchant_id", -1L));
        args.putString("arg:merchant_name", extras.getString("com.preisjaeger.extra:merchant_name"));
        args.putBoolean("arg:show_expired", extras.getBoolean("com.preisjaeger.extra:show_expired", true));
        args.putBoolean("arg:show_local", extras.getBoolean("com.preisjaeger.extra:show_local", true));
        args.putBoolean("arg:show_clearance", extras.getBoolean("com.preisjaeger.extra:show_clearance", true));
        // The toolbar title is the raw query text.
        setTitle(query);

        SearchThreadsFragment2 fragment = new SearchThreadsFragment2();
        fragment.setArguments(args);
        searchThreadsFragment = fragment;
        FragmentManager manager = getSupportFragmentManager();
        // replace is used instead of add, so a repeated search swaps out the old list rather than
        // stacking a second one. No back stack entry is added, so Back leaves the screen instead
        // of returning to the earlier results.
        manager.beginTransaction()
                .replace(R.id.content, fragment, "SearchThreadsFragment")
                .commit();
    }
}
