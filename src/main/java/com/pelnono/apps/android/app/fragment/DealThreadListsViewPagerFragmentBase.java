/*
 * Base for view pager fragments whose pages are filterable thread lists sharing one group filter
 * and one thread type id. setGroup and setThreadTypeId store the new value on the pager adapter,
 * then pass it to the current page with true and to every other live page with false. Both values
 * come from arguments on first creation and from saved state afterwards, and the starting tab is
 * chosen only on first creation.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.deals.android.pager.adapter.ThreadListsPagerAdapter;
import com.app.deals.android.pager.list.filter.ThreadListFilterable;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.base.AbstractViewPagerFragment;
import com.pelnono.apps.android.app.fragment.base.SwipeRefreshLayoutFragment;
import com.preisjaeger.R;

import java.util.Iterator;

/**
 * Pages must be swipe-refresh fragments that are also ThreadListFilterable, and PA is the pager
 * adapter that holds them.
 */
public abstract class DealThreadListsViewPagerFragmentBase<F extends SwipeRefreshLayoutFragment & ThreadListFilterable, PA extends ThreadListsPagerAdapter<F>>
        extends AbstractViewPagerFragment<F, PA> {

    /////////////////////////////////////////////////////////////////////////////////////////////
    //// MEMBERS                                                                             ////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public PepperGroup group = null;
    /**
     * 0 when arguments lack it on first creation, but -1 when saved state lacks it.
     */
    public long threadTypeId = 0L;

    /////////////////////////////////////////////////////////////////////////////////////////////
    //// PUBLIC API                                                                          ////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public boolean setGroup(final PepperGroup group) {
        // Equality is decided by PepperGroup.isSame, so a matching group returns false and changes
        // nothing.
        if (!PepperGroup.isSame(this.group, group)) {
            this.group = group;

            final PA adapter = (PA) pagerAdapter;
            // Storing the group on the adapter comes before updating pages.
            adapter.group = group;
            final Fragment currentFragment = adapter.currentFragment;
            if (currentFragment != null) {
                ((ThreadListFilterable) currentFragment).setGroup(group, true);
            }
            // The current page was already told, so it is skipped here, and null slots are skipped
            // too.
            for (Iterator iterator = adapter.fragments.iterator(); iterator.hasNext();) {
                final ThreadListFilterable fragment = (ThreadListFilterable) iterator.next();
                if (fragment != null && fragment != adapter.currentFragment) {
                    fragment.setGroup(group, false);
                }
            }
            return true;
        }
        return false;
    }

    public boolean setThreadTypeId(final long threadTypeId) {
        // Plain value comparison; an equal id returns false without touching the adapter or pages.
        if (this.threadTypeId != threadTypeId) {
            this.threadTypeId = threadTypeId;

            final PA adapter = (PA) pagerAdapter;
            // Stored on the adapter first, then pushed to the current page with true and the rest
            // with false.
            adapter.threadTypeId = threadTypeId;
            final Fragment currentFragment = adapter.currentFragment;
            if (currentFragment != null) {
                ((ThreadListFilterable) currentFragment).setThreadTypeId(threadTypeId, true);
            }
            for (Iterator iterator = adapter.fragments.iterator(); iterator.hasNext();) {
                final ThreadListFilterable fragment = (ThreadListFilterable) iterator.next();
                if (fragment != null && fragment != adapter.currentFragment) {
                    fragment.setThreadTypeId(threadTypeId, false);
                }
            }
            return true;
        }
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //// ABSTRACT METHODS                                                                    ////
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public abstract PA createPagerAdapter();

    /**
     * Tab selected on first creation when arguments have no arg:selected_tab.
     */
    public abstract int getDefaultTab();

    /////////////////////////////////////////////////////////////////////////////////////////////
    //// OVERRIDES                                                                           ////
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        // The pager is set up before the current item is chosen, so setCurrentItem acts on the
        // set-up pager.
        updateViewPager();

        // Only on first creation; after a restore the pager keeps the position it already has.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(k_3.getInt("arg:selected_tab", getDefaultTab()));
        }
    }

    @Override
    public void b(final Bundle savedInstanceState) {
        super.b(savedInstanceState);
        if (savedInstanceState == null) {
            final Bundle args = k_3;
            // First creation reads the group and type id from the k_3 arguments bundle.
            group = args.getParcelable("arg:group");
            threadTypeId = args.getLong("arg:thread_type_id", 0L);
        }
        else {
            // After a restore, the values written by d are read back under the state keys.
            group = savedInstanceState.getParcelable("state:group");
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", -1L);
        }
    }

    @Override
    public void d(final Bundle outState) {
        // The keys must match the ones read in b for the values to survive recreation.
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
    }
}
