/*
 * Base for pinned thread lists filtered by one group. It builds the thread query, the loader
 * argument bundles and the cached list id from the current order, thread type and group. A missing
 * group becomes -1 through getIdOrMinusOne in every one of these, so query, arguments and list id
 * agree. setGroup replaces the group, clears the shown list and reloads when resumed.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.database.Cursor;
import android.os.Bundle;

import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.messaging.adapter.BaseThreadListAdapter;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

public abstract class GroupThreadListFragment<T extends BaseThreadListAdapter> extends AbstractPinnedThreadsFragment<T> {

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // The defaults (order 0, type 0, group -1) apply only when a key is absent. The bundles
        // from the create*Args methods set all three keys.
        return CoroutineUtilsKt.createThreadQuery(getContext(), logBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 0L),
                args.getLong("arg:group_id", -1L), -1, -1, -1L);
    }

    @Override
    public Bundle createRequestArgs(int loaderId) {
        Bundle args = new Bundle(loaderId + 4);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        // Request and partial arguments carry with_mascotcard. The bundle from createLoaderArgs
        // does not.
        args.putBoolean("arg:with_mascotcard", true);
        return args;
    }

    @Override
    public Bundle createPartialArgs(int loaderId) {
        Bundle args = new Bundle(loaderId + 4);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        args.putBoolean("arg:with_mascotcard", true);
        return args;
    }

    @Override
    public Bundle createLoaderArgs(int loaderId) {
        Bundle args = new Bundle(loaderId + 3);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return args;
    }

    @Override
    public String provideListId() {
        // The id changes with order, thread type and group, so switching any of them gives a
        // different list id.
        return CacheKeys.groupThreadListId(logBuilder, orderBy, threadTypeId, PepperGroup.getIdOrMinusOne(group));
    }

    /**
     * Sets the current Group. If it is not the current group, we switch to this group.
     * Otherwise the request is ignored.
     */
    public void setGroup(PepperGroup group) {
        // areEqual compares the old and new group, so passing the current group again neither
        // clears the adapter nor reloads.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            // Do we have an adapter yet?
            if (adapter != null) {
                // Reset the adapter
                emptyView.setType(EmptyView.Type.LOADING);
                // A null cursor empties the list while the empty view shows the loading state.
                adapter.swapCursor((Cursor) null);
            }
            // A reload starts only while resumed; otherwise the new group is just stored, so the
            // next load uses it.
            if (isResumed()) {
                refreshThreads();
            } else {
                toString();
            }
        }
    }
}
