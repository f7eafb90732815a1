/*
 * Shows cursor rows as pickable groups. A single PickableGroupAdapter creates each holder, binds
 * each row and backs the click listener on it.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.pinned.holders.GroupPickerViewHolder;
import app.deals.threads.adapters.PickableGroupAdapter;
import app.deals.threads.adapters.ThreadItemClickListener;

public class PlaceholderFeedAdapter extends CursorRecyclerAdapter {

    public interface PlaceholderListener extends PickableGroupAdapter.PickableGroupListener {}

    /**
     * Built once in the constructor from the listener, the image loader and the device id, and
     * used for creating, binding and click handling.
     */
    public final PickableGroupAdapter pickableGroupAdapter;

    public PlaceholderFeedAdapter(Context context,
                                  Cursor cursor,
                                  PlaceholderListener listener,
                                  ImageRequestManager imageLoader,
                                  long deviceId) {

        super(cursor);

        pickableGroupAdapter = new PickableGroupAdapter(context, listener, imageLoader,deviceId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {

        // The cast assumes createViewHolder returns a GroupPickerViewHolder. Storing the holder as
        // the view's tag lets the holder be reached from the clicked view.
        GroupPickerViewHolder holder = (GroupPickerViewHolder) pickableGroupAdapter.createViewHolder(parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new ThreadItemClickListener(pickableGroupAdapter));
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This adapter does not move the cursor itself; bindRow receives the cursor and the
        // position together.
        pickableGroupAdapter.bindRow(cursor, (GroupPickerViewHolder) holder, position);

    }

}
