/*
 * Builds the home screen: a tabbed list fragment in the content area and a drawer list driven by
 * DrawerAdapter, whose callbacks this class implements. onCreate wires the drawer and adds or
 * looks up the lists fragment. onResume refreshes the drawer from the stored account each time.
 * Drawer callbacks close the drawer and then start the target screen. Group selection and log-out
 * work on the shared dealListsFragment field, so each of these checks it for null first.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.activity.base.MainLoaderActivity;
import app.component.AvatarProvider;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.DrawerAdapter;
import app.preferences.AccountPreferences;
import app.preferences.DefaultPreferences;
import app.ui.divider.DrawerDivider;
import app.ui.fragment2.PepperGroupFragment2;
import com.pelnono.presentation.mssu.MssuActivity;
import pager.OrderedTabPagerAdapter;

/**
 * Home screen: the deal lists in tabs (one order each, from the tab resources), filtered by an
 * optional group, and the navigation drawer (DrawerAdapter) that the toolbar's home button opens.
 * It is the fallback of every deep link and notification.
 */
public class MainActivity extends MainLoaderActivity implements DrawerAdapter.DrawerListener {
    /**
     * The tab shown first when no start tab is stored.
     */
    public static final int DEFAULT_TAB = 2;

    /**
     * Created or found by tag in onCreate; null only if the tag lookup fails after recreation.
     */
    public HomeDealListsFragment dealListsFragment;
    public DrawerLayout drawerLayout;
    /**
     * Filled with account data in updateDrawer, and sends its clicks back to this activity as the
     * listener.
     */
    public DrawerAdapter drawerAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Shows the drawer arrow in place of the up arrow; the home item it produces opens the
        // drawer in onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(new DrawerArrowDrawable(getSupportActionBar().getThemedContext()));
        drawerAdapter = new DrawerAdapter(getLayoutInflater(), AvatarProvider.from(this));
        drawerAdapter.listener = this;
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.addItemDecoration(new DrawerDivider(this));
        drawerList.setAdapter(drawerAdapter);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (null == savedInstanceState) {
            HomeDealListsFragment fragment = new HomeDealListsFragment();
            Bundle fragmentArgs = new Bundle(2);
            // A null group means the lists start unfiltered.
            fragmentArgs.putParcelable("arg:group", null);
            fragment.setArguments(fragmentArgs);
            dealListsFragment = fragment;
            supportFragmentManager.beginTransaction()
                .add(R.id.content, dealListsFragment, "MainDealThreadListsViewPagerFragment")
                .commit();
        } else {
            // The tag is the one used in add above, even though the class is
            // HomeDealListsFragment.
            dealListsFragment = (HomeDealListsFragment) supportFragmentManager.findFragmentByTag(
                "MainDealThreadListsViewPagerFragment");
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Re-reading the account on each resume shows sign-ins or profile changes made on other
        // screens.
        updateDrawer();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "home", null);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the drawer here instead of going up.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer's rows follow the stored account: none signed in shows the log-in rows.
     */
    public void updateDrawer() {
        AccountPreferences account = new AccountPreferences(this);
        String name = account.getAccountName();
        // Signed out gives null. Signed in with no stored name gives "". Signed in as "anna" gives
        // "anna".
        drawerAdapter.username = account.isSignedOut() ? null : null != name ? name : "";
        drawerAdapter.avatarUrl = account.getImage();
        // Each refresh collapses the drawer's expanded state.
        drawerAdapter.isExpanded = false;
        drawerAdapter.notifyDataSetChanged();
    }

    @Override public void onThreadClick(View view, DrawerAdapter.ThreadViewHolder holder) {
        drawerLayout.closeDrawers();
        // A thread type of 3 opens the discussion threads; any other type opens the feedback
        // threads.
        startActivity(3L == holder.threadType ? DiscussionThreadsActivity.createIntent(this, null, 0)
            : FeedbackThreadsActivity.createIntent(this, 0));
    }

    @Override public void openSaved() {
        drawerLayout.closeDrawers();
        startActivity(SavedThreadsActivity.createIntent(this));
    }

    /**
     * The user's subscriptions are the keyword alerts (subscribed_keywords).
     */
    @Override public void openSubscriptions() {
        drawerLayout.closeDrawers();
        startActivity(KeywordsActivity.createIntent(this));
    }

    @Override public void onNightModeClick(ImageButton clicked, DrawerAdapter.ProfileViewHolder holder) {
        // AppCompat's MODE_NIGHT_YES is 2 and MODE_NIGHT_NO is 1. Night mode switches to day, and
        // any other mode, including follow-system, switches to night.
        int mode = AppCompatDelegate.getDefaultNightMode() == 2 ? 1 : 2;
        // The mode is stored as a string before it is applied, so the choice survives a restart.
        new DefaultPreferences(this).defaultPreferences.edit()
            .putString("application_default_night_mode", String.valueOf(mode)).apply();
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    @Override public void onProfileClick() {
        drawerLayout.closeDrawers();
        UserProfileActivity.start(this, AppUtils.getUserId(this));
    }

    @Override public void onLogOutClick() {
        // initLoader reuses a running loader with this id instead of starting a second log-out.
        LoaderManager.getInstance(this).initLoader(R.id.loader_log_out, null, mainLoaderCallbacks);
    }

    @Override public void openSettings() {
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, PreferenceActivity.class));
    }

    @Override public void openLogin() {
        drawerLayout.closeDrawers();
        MssuActivity.start(this, getTrackingData());
    }

    @Override public void openWhatsNew() {
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, WhatsNewActivity.class));
    }

    @Override public void setupFab(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reads the thread type id of the lists fragment at click time, so the newly
                // posted deal matches the current lists.
                PostDealThreadActivity.start(MainActivity.this, dealListsFragment.threadTypeId);
            }
        });
    }

    /**
     * After a log-out the lists are loaded again, so nothing of the signed-in user stays shown.
     */
    public void onLoggedOut() {
        // The menu and the drawer are rebuilt so they reflect the signed-out state.
        invalidateOptionsMenu();
        updateDrawer();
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
            // A null title when no group is chosen clears the group name from the toolbar.
            actionBar.setTitle(null != group ? group.name : null);
        }
    }

    public JsonPayload getTrackingData() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        // Only the screen name is sent with the log-in flow.
        builder.put("screen_name", "home");
        return builder.build();
    }

    /**
     * The tabbed deal lists of the home screen: one MainDealThreadsFragment a tab order.
     */
    public static class HomeDealListsFragment extends PepperGroupFragment2 {

        /**
         * The stored start tab must be a decimal integer string; if none is stored, DEFAULT_TAB
         * (2) is used.
         */
        @Override public int getDefaultTab() {
            return Integer.parseInt(new DefaultPreferences(getContext()).defaultPreferences.getString(
                getString(R.string.preferences_application_start_tab_key), String.valueOf(DEFAULT_TAB)));
        }

        @Override public OrderedTabPagerAdapter createPagerAdapter() {
            Resources res = getResources();
            // The title array and the order array are paired by index, one tab per entry, and
            // share the current thread type, group and start tab.
            return new OrderedTabPagerAdapter(getChildFragmentManager(),
                res.getStringArray(R.array.tab_titles_deal_threads),
                res.getIntArray(R.array.main_tab_deal_threads_order_by),
                threadTypeId, group, getDefaultTab());
        }
    }
}
