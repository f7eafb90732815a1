package app.ui.fragment2;

import android.database.Cursor;
import android.text.TextUtils;

import app.badge.CoroutineUtilsKt;
import app.component.AvatarProvider;
import app.delegates.PinnedThreadsDelegate;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.ThreadWithGroupAdapter;
import app.pinned.threads.base.CursorThreadAdapter;

/**
 * Thread list for a group's discussions: it shows each thread with its group and uses
 * PinnedThreadsDelegate for the pinned section.
 */
public class GroupDiscussionListFragment extends GroupThreadListFragment<BaseThreadListAdapter> implements ThreadWithGroupAdapter.Listener, PinnedThreadsDelegate.Listener {

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Builds the payload with order_by only when orderBy maps to a non-empty query order, and
        // group_id only when a group is set.
        JsonPayload.Builder fb = new JsonPayload.Builder();
        fb.put("screen_name", "group_discussions");
        String order = CoroutineUtilsKt.toQueryOrder(orderBy);
        if (!TextUtils.isEmpty(order)) {
            fb.put("order_by", order);
        }
        if (group != null) {
            fb.put("group_id", group.id);
        }
        return fb;
    }

    @Override
    public CursorThreadAdapter createAdapter(Cursor cursor) {
        // Replaces the pinned section adapter that AbstractPinnedThreadsFragment creates by
        // default.
        return new PinnedThreadsDelegate(getContext(), cursor, this,
                AvatarProvider.from(this), new StringBuilder());
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // The list adapter is created with no cursor.
        return new ThreadWithGroupAdapter(getContext(), null, this,
                AvatarProvider.from(this), false, true);
    }
}
