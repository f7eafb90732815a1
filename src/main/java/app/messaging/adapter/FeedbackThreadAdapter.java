/*
 * Extends ThreadWithGroupAdapter with one extra cursor view type, used for rows whose threads_type
 * column equals 4 and drawn by a feedback binder from another package. The type choice, holder
 * creation, binding and isCursorViewType all test the same view-type id, and every other row falls
 * through to the superclass.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.holders.ThreadSummaryViewHolder;

public class FeedbackThreadAdapter extends ThreadWithGroupAdapter {

    /**
     * Fully qualified because it shares its simple name with this class.
     */
    public final app.deals.threads.adapters.FeedbackThreadAdapter feedbackBinder;

    public FeedbackThreadAdapter(@NonNull Context context,
                                 @Nullable Cursor cursor,
                                 @NonNull Callbacks callbacks,
                                 @NonNull ImageRequestManager imageLoader) {
        super(context, cursor, callbacks, imageLoader, true);
        // Receives both the imageLoader parameter and the inherited this.imageLoader field, plus
        // the inherited textBuilder.
        feedbackBinder = new app.deals.threads.adapters.FeedbackThreadAdapter(context, callbacks, imageLoader, this.imageLoader, textBuilder, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_feedback_thread) {
            return feedbackBinder.createViewHolder(parent);
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindCursorViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == R.id.view_type_feedback_thread) {
            // The cast holds because createCursorViewHolder returns feedbackBinder holders for
            // this view type.
            ThreadSummaryViewHolder feedHolder = (ThreadSummaryViewHolder) holder;
            feedbackBinder.bindRow(feedHolder, cursor, position);
        } else {
            super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        // If the cursor cannot move to the position, for example past the last row, no type is
        // chosen here and the superclass decides. Example: threads_type 4 yields the feedback
        // type, while 3 falls through.
        if (cursor.moveToPosition(position)) {
            long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (threadType == 4L)
                return R.id.view_type_feedback_thread;
        }
        return super.getCursorItemViewType(position);
    }

    @Override
    public boolean isCursorViewType(int cursorViewType) {
        // Reports the feedback type as a cursor type on top of the types the superclass accepts.
        return cursorViewType == R.id.view_type_feedback_thread
                || super.isCursorViewType(cursorViewType);
    }

    public interface Callbacks extends ThreadWithGroupAdapter.Listener, app.deals.threads.adapters.FeedbackThreadAdapter.FeedbackThreadListener {
    }
}
