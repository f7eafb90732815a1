/*
 * Shows a tabbed ViewPager whose pages come from an adapter that subclasses build in
 * createAdapter, and ties it to the TabLayout owned by the hosting TabsActivity. onViewCreated
 * finds the pager and calls updateViewPager. updateViewPager either binds the adapter and shows
 * the tab container, or unbinds it and hides the container, as shouldShowPager decides. a(Bundle)
 * links the activity's tab layout to the pager, puts one shared touch listener on every tab view,
 * and finally stores tabLayout, which selectTab depends on.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.preisjaeger.R;

import core.mobile.client.app.ui.PagerHost;
import core.mobile.client.app.ui.Refreshable;
import core.mobile.client.app.ui.activity.tabs.TabsActivity;
import core.mobile.client.app.ui.widget.pager.PageFragmentAdapter;

public abstract class AbstractViewPagerFragment<F extends Fragment, PA extends PageFragmentAdapter<F>> extends Fragment {
    public ViewPager viewPager;
    /**
     * Built lazily by updateViewPager on the first visible pass. It is kept while the pager is
     * hidden, so refreshCurrentPage can still reach its primaryFragment.
     */
    public PA pagerAdapter;
    /**
     * Assigned only at the end of a(Bundle), and selectTab dereferences it, so calling selectTab
     * before that throws NullPointerException.
     */
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    public abstract PA createAdapter();

    /**
     * When b(position) returns no tab, only the pager is moved; setCurrentItem runs in both cases.
     */
    public void selectTab(int position) {
        TabLayout.Tab tab = this.tabLayout.b(position);
        if (tab != null) {
            tab.a();
        }

        this.viewPager.setCurrentItem(position);
    }

    /**
     * With no adapter yet, or no primaryFragment on it, nothing is refreshed.
     */
    public void refreshCurrentPage() {
        F page = pagerAdapter != null ? (F) pagerAdapter.primaryFragment : null;
        if (page != null) {
            refreshFragment(page);
        }
    }

    /**
     * Pages that don't implement Refreshable are skipped without any signal.
     */
    public void refreshFragment(F page) {
        if (page instanceof Refreshable) {
            ((Refreshable) page).refresh();
        }
    }

    /**
     * Only an activity implementing PagerHost can hide the pager; any other host, including a null
     * from f0(), gives true.
     */
    public boolean shouldShowPager() {
        Activity parent = f0();
        if (parent instanceof PagerHost) {
            return !((PagerHost) parent).isPagerHidden();
        } else {
            return true;
        }
    }

    /**
     * Needs viewPager to be set already, and the object from y() must be a TabsActivity or the
     * cast throws ClassCastException.
     */
    public void updateViewPager() {
        TabsActivity activity = (TabsActivity) y();
        HorizontalScrollView toolbarTabContainer = activity.tabLayout;
        if (shouldShowPager()) {
            // Read before setAdapter because rebinding can move the pager to another page. For
            // example, a pager on page 2 is rebound and then sent back to page 2.
            int selectedTab = viewPager.getCurrentItem();
            if (pagerAdapter == null) {
                pagerAdapter = createAdapter();
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(selectedTab);
            toolbarTabContainer.setVisibility(View.VISIBLE);
        } else {
            // Unbinds the adapter but keeps pagerAdapter, so a later visible pass reuses the same
            // instance instead of calling createAdapter again.
            viewPager.setAdapter(null);
            toolbarTabContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Must come after viewPager is assigned, since updateViewPager reads it at once.
        updateViewPager();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        TabsActivity activity = (TabsActivity) y();
        ViewPager viewPager = this.viewPager;

        // Makes the activity's tab layout follow this fragment's pager, so the tabs match the
        // pager's pages.
        activity.tabLayout.setupWithViewPager(viewPager);
        HorizontalScrollView toolbarTabContainer = activity.tabLayout;

        // Attach a touch listener to every tab of the activity's tab strip
        LinearLayout toolbarTabStrip = (LinearLayout) toolbarTabContainer.getChildAt(0);
        // The strip is taken as the tab layout's first child. When there is none, no scroller or
        // listeners are installed, but tabLayout is still stored below.
        if (toolbarTabStrip != null) {
            // The new scroller replaces any the activity held before. The single touch listener
            // created next is shared by every tab view in the strip.
            activity.tabStripScroller = new TabsActivity.TabStripScroller(activity.tabStripContainer, toolbarTabStrip, viewPager, null);
            TabsActivity.TabStripTouchListener touchListener = new TabsActivity.TabStripTouchListener(activity.getBaseContext(), activity.tabStripScroller);
            int childCount = toolbarTabStrip.getChildCount();
            for (int i1 = 0; i1 < childCount; ++i1) {
                ((LinearLayout) toolbarTabStrip.getChildAt(i1)).setOnTouchListener(touchListener);
            }
        }
        // Stored last; until this line runs, selectTab cannot be used.
        this.tabLayout = activity.tabLayout;
    }
}
