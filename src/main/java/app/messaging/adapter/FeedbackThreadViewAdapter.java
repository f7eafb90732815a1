/*
 * Detail adapter for a feedback thread, with the same shape as the discussion variant.
 * DiscussionFeedbackHeaderAdapter creates and binds the thread row, and LocalDealRowAdapter binds
 * the metadata row; both read from threadCursor. Both helpers share the superclass's avatarOptions
 * and textBuilder, and the header adapter also gets spannableBuilder and the listener. Before each
 * thread bind the row's comment count is copied into commentHeaderHelper.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.DiscussionFeedbackHeaderAdapter;
import app.deals.threads.adapters.LocalDealRowAdapter;
import app.pinned.holders.BlankViewHolder;
import app.pinned.holders.ThreadActionItemViewHolder;
import app.richtext.SmileyProvider;

public class FeedbackThreadViewAdapter extends AbstractThreadAdapter {

    public final DiscussionFeedbackHeaderAdapter threadRowFactory;
    public final LocalDealRowAdapter metadataFactory;

    public FeedbackThreadViewAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader, SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, smileyProvider);
        // Both helpers receive the same textBuilder, so their binds write into one shared builder.
        threadRowFactory = new DiscussionFeedbackHeaderAdapter(context, listener, spannableBuilder, imageLoader, avatarOptions, textBuilder);
        metadataFactory = new LocalDealRowAdapter(avatarOptions, textBuilder);
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        return threadRowFactory.createHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder threadMetadataViewHolder(ViewGroup parent) {
        // The metadata row is a plain inflated layout; no click handler is attached here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feedback_thread_metadata, parent, false);
        return new BlankViewHolder(view);
    }

    @Override
    public void applyThread(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes threadRowFactory.createHolder returns a ThreadActionItemViewHolder.
        ThreadActionItemViewHolder casted = (ThreadActionItemViewHolder) holder;
        // Set from this row just before binding, so the header binder sees this thread's count and
        // not the value left by an earlier bind.
        commentHeaderHelper.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));
        threadRowFactory.bindView(casted, threadCursor, position);
    }

    @Override
    public void applyThreadMetadata(RecyclerView.ViewHolder holder, int position) {
        // Matches the BlankViewHolder built in threadMetadataViewHolder.
        BlankViewHolder casted = (BlankViewHolder) holder;
        metadataFactory.bindView(casted, threadCursor, position);
    }

    public interface Listener extends AbstractThreadAdapter.Callbacks, DiscussionFeedbackHeaderAdapter.HeaderCallback {
    }
}
