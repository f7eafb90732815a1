/*
 * Pages pinned threads for a group and event pair, and setIds retargets a MerchantEventFragment to
 * new ids. Page 0 requests pinned threads of type 1 and page 1 type 2. The ids are fixed when the
 * adapter is constructed.
 */
package pager;

import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.widget.EmptyView;

import app.messaging.adapter.DealThreadListAdapter;
import app.ui.fragment2.MerchantEventFragment;
import app.ui.fragment2.PinnedThreadsFragment;
import app.util.ContentHelper;

import pager.base.FragmentAdapterBase;

public class ThreadPagerAdapter extends FragmentAdapterBase {
    public long eventId = -1;
    public long groupId = -1;

    public ThreadPagerAdapter(FragmentManager fm, String[] titles, long groupId, long eventId) {
        super(fm, titles);
        this.groupId = groupId;
        this.eventId = eventId;
    }

    /**
     * Does nothing when both ids already match. Otherwise it stores the new ids, switches to the
     * loading view and drops the current cursor if the list adapter exists, then reloads.
     */
    public static void setIds(MerchantEventFragment fragment, long groupId, long eventId) {
        if (fragment.merchantId != groupId || fragment.eventId != eventId) {
            fragment.merchantId = groupId;
            fragment.eventId = eventId;

            if (fragment.adapter != null) {
                fragment.emptyView.setType(EmptyView.Type.LOADING);
                ((DealThreadListAdapter) fragment.adapter).swapCursor((Cursor) null);
            }

            // Reloads only while the fragment is added.
            if (fragment.isAdded()) {
                fragment.refreshThreads();
            } else {
                fragment.toString();
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 requests type 1 and position 1 type 2; any other position throws
        // IllegalArgumentException.
        switch (position) {
            case 0:
                return PinnedThreadsFragment.newInstance(this.groupId, this.eventId, 1L);

            case 1:
                return PinnedThreadsFragment.newInstance(this.groupId, this.eventId, 2L);

            default:
                throw new IllegalArgumentException(
                        ContentHelper.buildWithInt("Unknown item, position = ", position));
        }
    }
}
