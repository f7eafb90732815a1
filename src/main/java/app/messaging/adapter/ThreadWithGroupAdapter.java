/*
 * Discussion thread list on BaseThreadListAdapter whose rows are created and bound by a
 * DiscussionThreadCardBinder. The withGroup flag is given to the binder at construction and also
 * selects the cursor view type, so group rows use their own view type id. The adapter supplies the
 * discussion end-of-list row and a gap row that uses the thread_lists_order column.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.DiscussionThreadCardBinder;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadGapRow;
import app.pinned.holders.ThreadHeaderViewsHolder;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;

public class ThreadWithGroupAdapter extends BaseThreadListAdapter {

    public final DiscussionThreadCardBinder groupAdapter;
    /**
     * Not final: changing it later changes getCursorViewType, but the binder keeps the value it
     * was constructed with.
     */
    public boolean withGroup;

    public ThreadWithGroupAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader, boolean withGroup) {
        // Passes false for inSearch.
        this(context, cursor, listener, imageLoader, withGroup, false);
    }

    public ThreadWithGroupAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader, boolean withGroup, boolean inSearch) {
        super(context.getResources(), cursor, listener, imageLoader);
        this.withGroup = withGroup;
        // this.imageLoader is the base's relative time formatter, which differs from the image
        // request manager parameter.
        this.groupAdapter = new DiscussionThreadCardBinder(context, listener, imageLoader, this.imageLoader, textBuilder, withGroup, inSearch);
    }

    @Override
    public int getCursorViewType() {
        // A different view type id keeps group rows and plain rows in separate RecyclerView
        // recycling pools.
        return withGroup ? R.id.view_type_discussion_thread_with_group : R.id.view_type_cursor_item;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return groupAdapter.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int cursorPosition) {
        ThreadHeaderViewsHolder casted = (ThreadHeaderViewsHolder) holder;
        // Binds at the cursor index given, against the adapter's cursor.
        groupAdapter.bindRow(casted, cursor, cursorPosition);
    }

    @Override
    public ListRowConfig createTailHelper(TailCursorAdapter.TailListener listener) {
        // End-of-list row showing the discussion-specific string, with the flag set to true.
        return new ListRowConfig(listener, R.string.tail_end_discussion_threads, true);
    }

    @Override
    public CursorViewAdapter createGapHelper(GapCursorAdapter.GapListener listener) {
        // Throws ClassCastException unless the gap listener is a BaseThreadListAdapter.Listener.
        BaseThreadListAdapter.Listener threadListener = (BaseThreadListAdapter.Listener) listener;
        return new ThreadGapRow(threadListener, R.string.gap_thread_discussions, "thread_lists_order");
    }

    public interface Listener extends BaseThreadListAdapter.Listener, DiscussionThreadCardBinder.DiscussionThreadCardListener {
    }
}
