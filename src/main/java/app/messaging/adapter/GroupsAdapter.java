/*
 * Shows the groups of a cursor in a RecyclerView with no extra rows, so adapter positions and
 * cursor rows line up one to one. The constructor builds a single GroupAdapter from the context,
 * listener and image loader. The base adapter then calls createItemViewHolder and
 * bindItemViewHolder, and both hand the work to that GroupAdapter along with the held cursor.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deals.threads.adapters.GroupAdapter;
import app.deals.threads.adapters.ThreadItemClickListener;
import app.image.request.ImageRequestManager;
import app.pinned.holders.GroupViewHolder;
import ui.suggestion.adapter.CursorRecyclerAdapter;

/**
 * Adapter for the list of deal groups. Every row is built and bound by one GroupAdapter, and there
 * is no tail row.
 */
public class GroupsAdapter extends CursorRecyclerAdapter<GroupViewHolder> {

    public interface GroupsAdapterListener extends GroupAdapter.GroupListener {}

    public final GroupAdapter groupAdapter;

    public GroupsAdapter(Context context, Cursor cursor, GroupsAdapterListener listener, ImageRequestManager imageLoader) {
        super(cursor);
        groupAdapter = new GroupAdapter(context, listener, imageLoader);
    }

    @Override
    public GroupViewHolder createItemViewHolder(ViewGroup parent) {
        GroupViewHolder holder = groupAdapter.createViewHolder(parent);
        // Each new holder is stored as its own view's tag, and its click listener wraps the same
        // GroupAdapter that created and binds the row.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ThreadItemClickListener(groupAdapter));
        return holder;
    }

    @Override
    public void bindItemViewHolder(GroupViewHolder holder, int position) {
        // The position is passed on unchanged, because no fixed rows come before the groups here.
        groupAdapter.bindRow(cursor, holder, position);
    }
}
