/*
 * Pages two FeedbackThreadsFragment tabs that differ only in sort order, with no group and no
 * state beyond the base adapter's.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment2.FeedbackThreadsFragment;
import app.util.ContentHelper;

import pager.base.FragmentAdapterBase;

public class SortedPagerAdapter extends FragmentAdapterBase {
    public SortedPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        final int orderBy;

        // Position 0 uses order 0 and position 1 order 2; any other position throws
        // IllegalArgumentException.
        switch (position) {
            case 0:
                orderBy = 0;
                break;

            case 1:
                orderBy = 2;
                break;

            default:
                throw new IllegalArgumentException(
                        ContentHelper.buildWithInt("Unknown item, position = ", position));
        }

        Fragment fragment = new FeedbackThreadsFragment();
        Bundle args = new Bundle(1);
        args.putInt("arg:order_by", orderBy);
        fragment.setArguments(args);
        return fragment;
    }
}
