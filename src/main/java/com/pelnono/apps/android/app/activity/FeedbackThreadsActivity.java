/*
 * Hosts a tabbed list of feedback threads in one fragment, which is created on first launch with
 * the tab from the intent extra and looked up again by tag after recreation. The fragment
 * reference is shared by onCreate, onNewIntent and the menu handler, so onCreate must assign it
 * before the other two use it. A floating button opens the post screen, the menu offers refresh
 * and search, and each resume reports the screen name to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.presentation.search.SearchActivity;
import com.preisjaeger.R;

import app.activity.base.FabTabActivity;
import app.ui.fragment2.FeedbackTabsFragment;
import app.badge.AnalyticsLogger;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FeedbackThreadsActivity extends FabTabActivity {
    /**
     * Builds an intent whose tab extra is read in onCreate, or in onNewIntent when an existing
     * instance receives the intent.
     */
    public static Intent createIntent(Context context, int tab) {
        Intent intent = new Intent(context, FeedbackThreadsActivity.class);
        intent.putExtra("com.preisjaeger.extra:tab", tab);
        return intent;
    }

    /**
     * Sets no tab extra, so onCreate falls back to tab 0.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackThreadsActivity.class));
    }

    /**
     * Assigned on both paths of onCreate; onNewIntent dereferences it directly, so it relies on
     * onCreate having set it first.
     */
    public FeedbackTabsFragment mFeedbackThreadListsViewPagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // Runs only on first creation, because after recreation the FragmentManager restores the
        // fragment itself and adding another would stack a second copy.
        if (savedInstanceState == null) {
            int tab = getIntent().getIntExtra("com.preisjaeger.extra:tab", 0);
            FeedbackTabsFragment fragment = new FeedbackTabsFragment();
            Bundle fragmentArgs = new Bundle(1);
            fragmentArgs.putInt("arg:selected_tab", tab);
            fragment.setArguments(fragmentArgs);
            mFeedbackThreadListsViewPagerFragment = fragment;

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, mFeedbackThreadListsViewPagerFragment, "FeedbackThreadListsViewPagerFragment");
            ft.commit();
        } else {
            // This tag must match the one passed to add above, or the field stays null after a
            // configuration change.
            mFeedbackThreadListsViewPagerFragment = (FeedbackTabsFragment) fm.findFragmentByTag("FeedbackThreadListsViewPagerFragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_feedback_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setupFab(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostFeedbackThreadActivity.start(FeedbackThreadsActivity.this);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.toString();

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only an intent carrying the tab extra switches the tab; any other new intent leaves
            // the current selection unchanged.
            if (extras.containsKey("com.preisjaeger.extra:tab")) {
                int tab = extras.getInt("com.preisjaeger.extra:tab", 0);
                mFeedbackThreadListsViewPagerFragment.selectTab(tab);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected( @NonNull MenuItem item ) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Guarded because findFragmentByTag can return null.
                if (mFeedbackThreadListsViewPagerFragment != null) {
                    mFeedbackThreadListsViewPagerFragment.refreshSelectedFragment();
                }

                return true;

            case R.id.menu_search:
                // Opens search with a null second argument, then logs the open event.
                SearchActivity.Companion.start(this, null);

                // Analytics
                AnalyticsLogger.logOpenSearch(getBaseContext());

                return true;
        }

        // Items not handled above go to the base class, which decides the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "feedbacks", null);
    }
}
