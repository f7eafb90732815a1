/*
 * Lists discussion threads in tabs, filtered by an optional PepperGroup. On first creation it
 * reads the tab index and group from the intent, hands both to a GroupThreadsFragment and adds it.
 * On recreation it finds that fragment by tag and restores the group from saved state. A new group
 * arrives through onGroupSelected from DiscussionGroupSelectionBottomSheet, which is opened from
 * the toolbar or from the filter menu item. The activity's group and the fragment's group are
 * separate fields, and both are updated there. The floating action button opens
 * PostDiscussionThreadActivity for the group current at click time.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.presentation.search.SearchActivity;
import com.preisjaeger.R;

import app.activity.base.FabTabActivity;
import app.ui.fragment2.GroupThreadsFragment;
import app.ui.fragment2.DiscussionThreadsFragment;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.thread.menu.DiscussionGroupSelectionBottomSheet;
import pager.GroupPagerAdapter;

public class DiscussionThreadsActivity extends FabTabActivity
    implements DiscussionGroupSelectionBottomSheet.GroupSelectedListener {
    public GroupThreadsFragment threadListFragment;
    public PepperGroup group;
    /**
     * Overwritten from a boolean resource in onCreate. When true, the toolbar opens the group
     * picker and shows a dropdown arrow, and a group change is pushed into the pager. When false,
     * the menu filter icon reflects the group, and a group change calls refreshContent.
     */
    public boolean showGroupSelectorInToolbar = true;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DiscussionThreadsActivity.class));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (null == savedInstanceState) {
            int selectedTab = 0;

            Bundle args = getIntent().getExtras();
            if (null != args) {
                // With no extras the tab stays 0 and the group null, so the list starts unfiltered
                // on its first tab.
                selectedTab = args.getInt("com.preisjaeger.extra:tab", 0);
                group = args.getParcelable("com.preisjaeger.extra:pepper_group");
            }

            PepperGroup selectedGroup = group;
            GroupThreadsFragment fragment = new GroupThreadsFragment();
            Bundle fragmentArgs = new Bundle(2);
            fragmentArgs.putInt("arg:selected_tab", selectedTab);
            fragmentArgs.putParcelable("arg:group", selectedGroup);
            fragment.setArguments(fragmentArgs);
            threadListFragment = fragment;

            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The tag is shared with the recreation lookup below.
            transaction.add(R.id.content, threadListFragment, "DiscussionThreadListsViewPagerFragment");
            transaction.commit();

            CoroutineUtilsKt.initActivity(this, "discussion");
        } else {
            threadListFragment = (GroupThreadsFragment) supportFragmentManager.findFragmentByTag(
                "DiscussionThreadListsViewPagerFragment");
            group = savedInstanceState.getParcelable("state:group");
        }

        showGroupSelectorInToolbar = getResources().getBoolean(
            R.bool.discussion_threads_activity_show_group_selector_inside_toolbar);
        if (showGroupSelectorInToolbar) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    DiscussionGroupSelectionBottomSheet.newInstance(getSupportFragmentManager(),
                        threadListFragment.group);
                }
            });

            // Toolbar child 1 is taken as the title view and cast to TextView. getChildAt returns
            // null when the toolbar has fewer children, which the check covers.
            TextView title = (TextView) toolbar.getChildAt(1);
            if (null != title) {
                CoroutineUtilsKt.setCompoundDrawable(getBaseContext(),
                    title,
                    0, 0, R.drawable.ic_arrow_drop_down_24dp, 0,
                    R.color.main_activity_title_dropdown_icon, true);
            }

            // Only on recreation is the title restored here, from the saved group, with a null
            // group clearing it. A fresh start sets no title in this method.
            if (null != savedInstanceState) {
                if (null != group) {
                    setToolbarTitle(group.name);
                } else {
                    setToolbarTitle(null);
                }
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_discussion_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();

        Bundle args = intent.getExtras();
        if (null != args) {
            // Only an explicit tab extra switches tabs. A group extra in the new intent is not
            // read, so the current filter stays.
            if (args.containsKey("com.preisjaeger.extra:tab")) {
                int selectedTab = args.getInt("com.preisjaeger.extra:tab", 0);
                threadListFragment.selectTab(selectedTab);
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_group_filter) {
            // The picker is given the fragment's group, not the activity's, as the current
            // selection.
            DiscussionGroupSelectionBottomSheet.newInstance(getSupportFragmentManager(),
                threadListFragment.group);
            return true;
        } else if (itemId == R.id.menu_refresh) {
            // Refresh is skipped while no list fragment is bound.
            if (null != threadListFragment) {
                threadListFragment.refreshSelectedFragment();
            }
            return true;
        } else if (itemId == R.id.menu_search) {
            SearchActivity.Companion.start(this, null);
            AnalyticsLogger.logOpenSearch(getBaseContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon is only adjusted when the picker is not in the toolbar. The active icon shows
        // while the fragment has a group, and the plain icon otherwise.
        if (!showGroupSelectorInToolbar) {
            MenuItem groupFilter = menu.findItem(R.id.menu_group_filter);
            if (null != groupFilter) {
                if (null != threadListFragment && null != threadListFragment.group) {
                    groupFilter.setIcon(
                        CoroutineUtilsKt.getTintedDrawable(getBaseContext(), R.drawable.ic_group_filter_active_24dp));
                } else {
                    groupFilter.setIcon(CoroutineUtilsKt.getTintedDrawable(getBaseContext(), R.drawable.ic_group_filter_24dp));
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "discussions", null);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate on recreation; PepperGroup must therefore be Parcelable, and null
        // is stored as well.
        outState.putParcelable("state:group", group);
    }

    public static Intent createIntent(Context context, PepperGroup group, int selectedTab) {
        Intent intent = new Intent(context, DiscussionThreadsActivity.class);
        intent.putExtra("com.preisjaeger.extra:pepper_group", group);
        intent.putExtra("com.preisjaeger.extra:tab", selectedTab);
        return intent;
    }

    public final void setToolbarTitle(String groupName) {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(groupName);
        }
    }

    @Override public void onGroupSelected(PepperGroup group) {
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
        }
        // The title follows the chosen group, and null clears it, as it does for the unfiltered
        // list.
        if (null != group) {
            setToolbarTitle(group.name);
        } else {
            setToolbarTitle(null);
        }

        // In the menu-filter layout the whole content is refreshed. In the toolbar layout nothing
        // happens when the fragment already holds an equal group; otherwise the group is pushed
        // into the fragment, its GroupPagerAdapter and every existing page.
        if (!showGroupSelectorInToolbar) {
            refreshContent();
        } else {
            GroupThreadsFragment fragment = threadListFragment;
            if (!PepperGroup.areEqual(fragment.group, group)) {
                fragment.group = group;
                // Hand the new group to the pager and to every page it holds
                GroupPagerAdapter adapter = (GroupPagerAdapter) fragment.pagerAdapter;
                // The adapter keeps the group as well, so pages it creates later can start with
                // the new group.
                adapter.group = group;
                Fragment currentFragment = adapter.primaryFragment;
                if (null != currentFragment) {
                    ((DiscussionThreadsFragment) currentFragment).setGroup(group);
                }
                // The identity check stops the primary page, already updated above, from getting
                // setGroup twice. Null slots in the page list are skipped.
                for (Object pageFragment : adapter.fragments) {
                    if (null != pageFragment && pageFragment != adapter.primaryFragment) {
                        ((DiscussionThreadsFragment) pageFragment).setGroup(group);
                    }
                }
            }
        }
    }

    @Override public void setupFab(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // group is read at click time, so the latest selection is posted to, not the one
                // at setup.
                PostDiscussionThreadActivity.start(DiscussionThreadsActivity.this, group);
            }
        });
    }
}
