/*
 * Tracks whether a list fragment sits inside a view pager and whether it has become the visible
 * page, turning that into a pendingRefresh flag. e(boolean) marks the fragment as paged and
 * records visibility. d0() sets pendingRefresh around its super call. isInViewPager is written to
 * saved state by d and read back by b.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import core.mobile.client.app.view.adapter.base.BaseListAdapter;

public abstract class AnalyticsTabSwipeRefreshLayoutFragment<RV extends RecyclerView, A extends BaseListAdapter> extends BundleAsyncTaskSwipeRefreshLayoutFragment<RV, A> {
    public boolean pendingRefresh = false;
    public boolean resumed = false;
    public boolean refreshRequested = false;
    public boolean isInViewPager = false;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (savedInstanceState != null) {
            isInViewPager = savedInstanceState.getBoolean("state:is_in_view_pager");
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
        outState.putBoolean("state:is_in_view_pager", isInViewPager);
    }

    @Override
    public void d0() {
        // Recomputed only after the first d0 pass, for paged fragments with no refresh requested
        // yet. With no AbstractViewPagerFragment parent it becomes true; otherwise it is true only
        // when this fragment is the parent adapter's primaryFragment.
        if (resumed && isInViewPager && !refreshRequested) {
            Fragment parent = z;
            pendingRefresh = parent == null || !(parent instanceof AbstractViewPagerFragment)
                             || ((AbstractViewPagerFragment) parent).pagerAdapter.primaryFragment == this;
        }

        super.d0();

        // Cleared right after super.d0(), so when this returns, a paged fragment holds no pending
        // refresh.
        if (isInViewPager) {
            if (pendingRefresh) {
                pendingRefresh = false;
            }
        }

        if (!resumed) {
            resumed = true;
        }
    }

    @Override
    public void e(boolean isVisibleToUser) {
        super.e(isVisibleToUser);

        if (!isInViewPager) {
            isInViewPager = true;
        }

        // When a() returns non-null, the refresh counts as requested, which stops d0 from
        // recomputing pendingRefresh; nothing in this class resets refreshRequested.
        if (isVisibleToUser) {
            if (a() != null) {
                pendingRefresh = false;
                refreshRequested = true;
            } else {
                pendingRefresh = true;
            }
        }
    }
}
