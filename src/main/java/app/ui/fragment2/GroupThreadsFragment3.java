/*
 * Sets up a group's thread listing. getPrimaryDefinition builds the screen's tracking fields,
 * createAdapter(Cursor) wraps a ready cursor in a PinnedThreadsAdapter, and createAdapter()
 * returns a DealThreadListAdapter that starts with no cursor.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.text.TextUtils;

import app.badge.CoroutineUtilsKt;
import app.component.AvatarProvider;
import app.delegates.PinnedThreadsAdapter;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.threads.base.CursorThreadAdapter;
import app.util.ContentHelper;

public class GroupThreadsFragment3 extends GroupThreadListFragment<BaseThreadListAdapter> {

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "group");
        // order_by is added only when orderBy maps to a non-empty name, and group_id only once a
        // group is set, so the payload can hold screen_name alone.
        final String sortBy = CoroutineUtilsKt.getOrderByName(orderBy);
        if (!TextUtils.isEmpty(sortBy))
            builder.put("order_by", sortBy);
        if (group != null)
            builder.put("group_id", Long.valueOf(group.id));
        return builder;
    }

    @Override
    public CursorThreadAdapter createAdapter(Cursor comments) {
        return new PinnedThreadsAdapter(getContext(), comments, this, AvatarProvider.from(this), false);
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        return new DealThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
    }
}
