/*
 * Detail adapter for a discussion thread with two row kinds. DiscussionFeedbackBinder creates and
 * binds the thread row, and ThreadItemClickHandler binds the metadata row and handles its clicks;
 * both read from the superclass's threadCursor. Both helpers share the superclass's avatarOptions
 * and textBuilder. Before each thread bind the row's comment count is copied into
 * commentHeaderHelper.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.DiscussionFeedbackBinder;
import app.deals.threads.adapters.GroupCountThreadAdapter;
import app.deals.threads.adapters.ThreadItemClickHandler;
import app.pinned.holders.CompactHolder;
import app.pinned.holders.PlainHolder;
import app.richtext.SmileyProvider;

public class DiscussionThreadViewAdapter extends AbstractThreadAdapter {

    public final DiscussionFeedbackBinder threadRowFactory;
    public final ThreadItemClickHandler metadataFactory;

    public DiscussionThreadViewAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader, SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, smileyProvider);
        // Must run after super(), because spannableBuilder, imageLoader, avatarOptions and textBuilder are
        // superclass fields that are only ready once its constructor has finished.
        threadRowFactory = new DiscussionFeedbackBinder(context, listener, spannableBuilder, imageLoader, avatarOptions, textBuilder);
        metadataFactory = new ThreadItemClickHandler(listener, avatarOptions, textBuilder);
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        return threadRowFactory.createHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder threadMetadataViewHolder(ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so RecyclerView attaches it itself.
        CompactHolder holder = new CompactHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_discussion_thread_metadata, parent, false));
        // The container carries its own holder as a tag, and its clicks go to
        // metadataFactory.onItemClick with only the clicked view.
        holder.threadGroupCountContainer.setTag(holder);
        holder.threadGroupCountContainer.setOnClickListener(view -> metadataFactory.onItemClick(view));
        return holder;
    }

    @Override
    public void applyThread(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes threadRowFactory.createHolder returned a PlainHolder; any other holder
        // type throws ClassCastException here.
        PlainHolder holderCasted = (PlainHolder) holder;

        // The comment count is copied into commentHeaderHelper before bind, so the binder reads this
        // row's value rather than the one left by the previous row.
        commentHeaderHelper.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));
        threadRowFactory.bindView(holderCasted, threadCursor, position);
    }

    @Override
    public void applyThreadMetadata(RecyclerView.ViewHolder holder, int position) {
        // Matches the CompactHolder built in threadMetadataViewHolder.
        CompactHolder holderCasted = (CompactHolder) holder;
        metadataFactory.bindView(holderCasted, threadCursor, position);
    }

    /**
     * One object serves the base callbacks, the thread row callbacks and the group-count clicks.
     */
    public interface Listener extends AbstractThreadAdapter.Callbacks,
            DiscussionFeedbackBinder.DiscussionFeedbackListener, GroupCountThreadAdapter.GroupClickCallback {
    }
}
