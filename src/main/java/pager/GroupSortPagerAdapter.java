/*
 * Pages two GroupThreadsFragment3 tabs for a group with thread type 0. Saved state and group
 * changes are handled by the group base.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.ui.fragment2.GroupThreadsFragment3;
import app.util.ContentHelper;

public class GroupSortPagerAdapter extends GroupBasePagerAdapter {
    public GroupSortPagerAdapter(FragmentManager fm, String[] titles, PepperGroup group) {
        super(fm, titles, 0, group);
    }

    @Override
    public Fragment getItem(int position) {
        final int orderBy;

        // Position 0 sorts with order 1 and position 1 with order 0; any other position throws.
        switch (position) {
            case 0:
                orderBy = 1;
                break;

            case 1:
                orderBy = 0;
                break;

            default:
                throw new IllegalArgumentException(
                        ContentHelper.buildWithInt("Unknown item, position = ", position));
        }

        Fragment fragment = new GroupThreadsFragment3();
        Bundle args = new Bundle(3);
        // The group is copied into the arguments when the page is made; later changes reach the
        // page only through setGroup in the base.
        args.putParcelable("arg:group", this.group);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(args);
        return fragment;
    }
}
