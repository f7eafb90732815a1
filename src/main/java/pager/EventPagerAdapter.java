/*
 * Supplies two tabs of event threads for one event id, each an EventThreadsFragment2 that differs
 * only in sort order. It builds on the stateful pager base with thread type 0 and no group. It
 * adds the event id to the saved and restored state so the tabs can be recreated for the same
 * event.
 */
package pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.GroupCallback;
import app.content.editor.IdCallback;
import app.ui.fragment2.EventThreadsFragment2;
import app.util.ContentHelper;

public class EventPagerAdapter<F extends BaseSwipeRefreshFragment & GroupCallback & IdCallback>
        extends StatefulPagerAdapter<F> {
    public long eventId;

    public EventPagerAdapter(FragmentManager fm, String[] titles, long eventId) {
        super(fm, titles, 0, null);
        this.eventId = eventId;
    }

    @Override
    public void restoreState(Bundle state) {
        // The base restores the group, thread type and fragments first; a bundle without the event
        // key sets the id to -1.
        super.restoreState(state);
        this.eventId = state.getLong("state:event_id", -1);
    }

    @Override
    public Fragment getItem(int position) {
        final int orderBy;

        // Tab 0 sorts with order 1 and tab 1 with order 0; any other position throws, so the pager
        // must not ask for more than two pages.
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

        Fragment fragment = new EventThreadsFragment2();
        // The bundle is sized for three entries: event id, order and a thread type of 0.
        Bundle args = ContentHelper.createLongBundle(3, "arg:event_id", this.eventId);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        // Repeats the base bundle layout and adds the event id; the keys here must stay in step
        // with restoreState.
        Bundle state = new Bundle(4);
        state.putLong("state:event_id", this.eventId);
        state.putParcelable("state:group", this.group);
        state.putLong("state:thread_type_id", this.threadTypeId);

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
