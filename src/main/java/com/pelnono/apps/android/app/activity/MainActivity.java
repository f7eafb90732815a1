package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.activity.base.MainLoaderActivity;
import app.exploration.model.JsonPayload;
import app.ui.fragment2.PepperGroupFragment2;
import pager.OrderedTabPagerAdapter;

/**
 * Home screen: the deal lists in tabs (one order each, from the tab resources), filtered by an
 * optional group. It is the fallback of every deep link and notification.
 */
public class MainActivity extends MainLoaderActivity {
    /**
     * The tab shown first when the intent names none.
     */
    public static final int DEFAULT_TAB = 2;

    public HomeDealListsFragment dealListsFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (null == savedInstanceState) {
            HomeDealListsFragment fragment = new HomeDealListsFragment();
            Bundle fragmentArgs = new Bundle(2);
            fragmentArgs.putInt("arg:selected_tab", DEFAULT_TAB);
            fragmentArgs.putParcelable("arg:group", null);
            fragment.setArguments(fragmentArgs);
            dealListsFragment = fragment;
            supportFragmentManager.beginTransaction()
                .add(R.id.content, dealListsFragment, "MainDealThreadListsViewPagerFragment")
                .commit();
        } else {
            dealListsFragment = (HomeDealListsFragment) supportFragmentManager.findFragmentByTag(
                "MainDealThreadListsViewPagerFragment");
        }
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "home", null);
    }

    @Override public void setupFab(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PostDealThreadActivity.start(MainActivity.this, dealListsFragment.threadTypeId);
            }
        });
    }

    /**
     * After a log-out the lists are loaded again, so nothing of the signed-in user stays shown.
     */
    public void onLoggedOut() {
        invalidateOptionsMenu();
        if (null != dealListsFragment) {
            dealListsFragment.refreshSelectedFragment();
        }
    }

    /**
     * Filters the lists by the group; null shows every group.
     */
    public void selectGroup(PepperGroup group) {
        if (null != dealListsFragment) {
            dealListsFragment.setGroup(group);
        }
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(null != group ? group.name : null);
        }
    }

    public JsonPayload getTrackingData() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "home");
        return builder.build();
    }

    /**
     * The tabbed deal lists of the home screen: one MainDealThreadsFragment a tab order.
     */
    public static class HomeDealListsFragment extends PepperGroupFragment2 {

        @Override public int getDefaultTab() {
            return DEFAULT_TAB;
        }

        @Override public OrderedTabPagerAdapter createPagerAdapter() {
            Resources res = getResources();
            return new OrderedTabPagerAdapter(getChildFragmentManager(),
                res.getStringArray(R.array.tab_titles_deal_threads),
                res.getIntArray(R.array.main_tab_deal_threads_order_by),
                threadTypeId, group, DEFAULT_TAB);
        }
    }
}
