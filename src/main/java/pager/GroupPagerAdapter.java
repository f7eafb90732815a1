/*
 * Pages two DiscussionThreadsFragment tabs for one group and carries that group through saved
 * state. It extends the fragment adapter base directly. It writes its own state bundle holding the
 * group, the saved fragment states and the live fragments under indexed keys.
 */
package pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.ui.fragment2.DiscussionThreadsFragment;
import app.util.ContentHelper;

import pager.base.FragmentAdapterBase;

public class GroupPagerAdapter extends FragmentAdapterBase {
    public PepperGroup group = null;

    public GroupPagerAdapter(FragmentManager fm, String[] titles, PepperGroup group) {
        super(fm, titles);
        this.group = group;
    }

    @Override
    public void restoreState(Bundle state) {
        // The group is restored here, the saved fragment states and live fragments by the base.
        this.group = state.getParcelable("state:group");
        super.restoreState(state);
    }

    @Override
    public Fragment getItem(int position) {
        final int orderBy;

        // Tab 0 uses order 0 and tab 1 order 2; any other position throws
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

        Fragment fragment = new DiscussionThreadsFragment();
        Bundle args = new Bundle(2);
        args.putInt("arg:order_by", orderBy);
        // Each page receives the group held when it is created; later changes to the field do not
        // reach pages that already exist.
        args.putParcelable("arg:group", this.group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle(2);
        state.putParcelable("state:group", this.group);

        // The states array is written only when savedStates has entries; live fragments go through
        // FragmentManager.putFragment under keys built from state:f and their index, and null
        // slots are skipped.
        if (savedStates.size() > 0) {
            Fragment.SavedState[] ss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(ss);
            state.putParcelableArray("state:states", ss);
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = (Fragment) fragments.get(i);
            if (f != null) {
                String key = ContentHelper.buildWithInt("state:f", i);
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }
}
