/*
 * Feedback thread list built on BaseThreadListAdapter. A FeedbackThreadAdapter creates and binds
 * each item row using the image request manager, the base's relative time formatter and the shared
 * StringBuilder. This class also supplies the feedback end-of-list row and a gap row that uses the
 * thread_lists_order column.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.FeedbackThreadAdapter;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadGapRow;
import app.pinned.holders.ThreadSummaryViewHolder;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;

public class FeedbackAdapter extends BaseThreadListAdapter {

    public final FeedbackThreadAdapter feedbackHolder;

    public FeedbackAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader) {
        super(context.getResources(), cursor, listener, imageLoader);
        // this.imageLoader is the base's relative time formatter, not the image request manager
        // parameter with the same name.
        feedbackHolder = new FeedbackThreadAdapter(context, listener, imageLoader, this.imageLoader, textBuilder, false);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return feedbackHolder.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int cursorPosition) {
        ThreadSummaryViewHolder casted = (ThreadSummaryViewHolder) holder;
        // Binds against the adapter's cursor at the given cursor index, not the list position.
        feedbackHolder.bindRow(casted, cursor, cursorPosition);
    }

    @Override
    public ListRowConfig createTailHelper(TailCursorAdapter.TailListener listener) {
        // End-of-list row showing the feedback-specific string, with the flag set to true.
        return new ListRowConfig(listener, R.string.tail_end_feedback_threads, true);
    }

    @Override
    public CursorViewAdapter createGapHelper(GapCursorAdapter.GapListener listener) {
        // Throws ClassCastException unless the gap listener is a BaseThreadListAdapter.Listener.
        BaseThreadListAdapter.Listener threadListener = (BaseThreadListAdapter.Listener) listener;
        return new ThreadGapRow(threadListener, R.string.gap_thread_feedback, "thread_lists_order");
    }

    public interface Listener extends BaseThreadListAdapter.Listener, FeedbackThreadAdapter.FeedbackThreadListener {
    }
}
