/*
 * Binds pinned threads from a Cursor as two kinds of cards, chosen per row by the threads_type
 * column. getItemViewType moves the cursor to the row and picks the feedback type when the value
 * is 4, otherwise the discussion type; onCreateViewHolder and onBindViewHolder then route to one
 * of two PinnedThreadBinder wrappers. Both wrappers share the listener, the image manager, the
 * StringBuilder and one date formatter, and getPinnedPosition reads each row's stored pinned
 * position.
 */
package app.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.threads.base.CursorThreadAdapter;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import app.pinned.holders.ThreadSummaryViewHolder;
import app.deals.threads.adapters.DiscussionThreadCardBinder;
import app.deals.threads.adapters.FeedbackThreadAdapter;
import app.deals.threads.adapters.PinnedThreadBinder;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.OneLetterRelativeFormatter;
import app.image.request.ImageRequestManager;

public class PinnedThreadsDelegate extends CursorThreadAdapter {

    public interface Listener extends DiscussionThreadCardBinder.DiscussionThreadCardListener,
        PinnedThreadBinder.PinnedHideListener, FeedbackThreadAdapter.FeedbackThreadListener {

    }

    public final PinnedThreadBinder discussionHelper;
    public final PinnedThreadBinder feedbackHelper;

    public PinnedThreadsDelegate(
        Context context,
        Cursor cursor,
        Listener listener,
        ImageRequestManager imageRequestManager,
        StringBuilder formatBuilder
    ) {
        super(cursor);

        final Resources resources = context.getResources();
        // One relative formatter with one-letter durations is built here and shared by both card
        // binders.
        final RelativeBuilder builder = new RelativeBuilder(resources);
        builder.durationStrategy = new OneLetterRelativeFormatter();
        final TimeFormatter dateFormatter = builder.build();

        discussionHelper = new PinnedThreadBinder(
            new DiscussionThreadCardBinder(context, listener, imageRequestManager, dateFormatter,
                formatBuilder, false, false
            ),
            listener
        );
        feedbackHelper = new PinnedThreadBinder(
            new FeedbackThreadAdapter(context, listener, imageRequestManager, dateFormatter,
                formatBuilder, false
            ),
            listener
        );
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ThreadHeaderBaseHolder holder = (ThreadHeaderBaseHolder) viewHolder;
        // The type is recomputed from the cursor, which also moves the cursor to this row before
        // the binder reads it.
        switch (getItemViewType(position)) {
            case R.id.view_type_pinned_discussion_thread:
                discussionHelper.bind((ThreadHeaderViewsHolder) holder, cursor, position);
                break;
            case R.id.view_type_pinned_feedback_thread:
                feedbackHelper.bind((ThreadSummaryViewHolder) holder, cursor, position);
                break;
        }
    }

    @Override public int getItemCount() {
        return 9;
    }

    @Override public int getItemViewType(int position) {
        // When the cursor cannot move to the position, the row falls back to the discussion type.
        if (cursor.moveToPosition(position)) {
            final long type = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // A row whose threads_type is 4 gets the feedback type; every other value, such as 0
            // or 3, gets the discussion type.
            if (type == 4L) {
                return R.id.view_type_pinned_feedback_thread;
            }
        }
        return R.id.view_type_pinned_discussion_thread;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than feedback gets a discussion holder, which matches the fallback
        // in getItemViewType.
        return viewType != R.id.view_type_pinned_feedback_thread
            ? discussionHelper.viewModel.createViewHolder(parent)
            : feedbackHelper.viewModel.createViewHolder(parent);
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_pinned_discussion_thread || viewType == R.id.view_type_pinned_feedback_thread;
    }

    @Override public int getPinnedPosition(int position) {
        // Returns -1 when there is no cursor or the position is outside its rows; otherwise it
        // returns that row's pinned_threads_position value, e.g. a row storing 2 reports 2.
        if (cursor != null && cursor.moveToPosition(position)) {
            final int pinnedThreadsPositionColumn = cursor.getColumnIndex("pinned_threads_position");
            return cursor.getInt(pinnedThreadsPositionColumn);
        }
        return -1;
    }
}
