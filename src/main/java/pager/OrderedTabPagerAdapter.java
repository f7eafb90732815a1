/*
 * Builds one page for each position from the order value that tabOrders holds there, and that
 * value picks the page type. Order 4 gets a ThreadListFragment with only the order. Every other
 * value gets a MainDealThreadsFragment with the group, the thread type and a flag marking the
 * user's start tab.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.ui.fragment2.MainDealThreadsFragment;
import app.ui.fragment2.ThreadListFragment;

public class OrderedTabPagerAdapter extends StatefulPagerAdapter {
    public final int defaultTabIndex;
    public final int[] tabOrders;

    public OrderedTabPagerAdapter(FragmentManager fm, String[] titles, int[] tabOrders, long threadTypeId,
                                  PepperGroup group, int defaultTabIndex) {
        super(fm, titles, threadTypeId, group);
        this.tabOrders = tabOrders;
        this.defaultTabIndex = defaultTabIndex;
    }

    @Override
    public Fragment getItem(int position) {
        // tabOrders needs an entry for every position the pager requests, or this throws
        // ArrayIndexOutOfBoundsException.
        int orderBy = this.tabOrders[position];

        if (orderBy == 4) {
            Fragment fragment = new ThreadListFragment();
            Bundle args = new Bundle(1);
            args.putInt("arg:order_by", 4);
            fragment.setArguments(args);
            return fragment;
        } else {
            // The flag is set for the default tab, and also for position 2 when the default index
            // is 0; e.g. defaultTabIndex 0 marks positions 0 and 2, while defaultTabIndex 1 marks
            // only position 1.
            boolean shouldLoadSelectedTab = position == this.defaultTabIndex
                    || (this.defaultTabIndex == 0 && position == 2);

            Fragment fragment = new MainDealThreadsFragment();
            Bundle args = new Bundle(4);
            args.putInt("arg:order_by", orderBy);
            args.putParcelable("arg:group", this.group);
            args.putLong("arg:thread_type_id", this.threadTypeId);
            args.putBoolean("arg:is_selected_tab_the_user_defined_start_tab", shouldLoadSelectedTab);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
