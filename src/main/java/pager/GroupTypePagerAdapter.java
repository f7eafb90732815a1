/*
 * Pages two GroupDiscussionListFragment tabs for a group with thread type 3. Saved state and group
 * changes are handled by the group base.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.ui.fragment2.GroupDiscussionListFragment;
import app.util.ContentHelper;

public class GroupTypePagerAdapter extends GroupBasePagerAdapter {
    public GroupTypePagerAdapter(FragmentManager fm, String[] titles, PepperGroup group) {
        super(fm, titles, 3L, group);
    }

    @Override
    public Fragment getItem(int position) {
        final int orderBy;

        // Position 0 uses order 0 and position 1 order 2; any other position throws.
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

        Fragment fragment = new GroupDiscussionListFragment();
        Bundle args = new Bundle(3);
        args.putParcelable("arg:group", this.group);
        args.putInt("arg:order_by", orderBy);
        // Thread type 3 is written here and also passed to the base constructor, so the two must
        // change together.
        args.putLong("arg:thread_type_id", 3L);
        fragment.setArguments(args);
        return fragment;
    }
}
