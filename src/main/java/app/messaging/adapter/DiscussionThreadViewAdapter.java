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
import app.pinned.holders.DiscussionFeedbackViewHolder;
import app.pinned.holders.DiscussionMetadataViewHolder;
import app.pinned.holders.MetadataViewHolder;
import app.richtext.SmileyProvider;

/**
 * Adapter for a discussion thread screen that hands thread rows and metadata rows to two separate
 * binders, both built from state set up by the superclass.
 */
public class DiscussionThreadViewAdapter extends AbstractThreadAdapter {

    public final DiscussionFeedbackBinder threadRowFactory;
    public final ThreadItemClickHandler metadataFactory;

    public DiscussionThreadViewAdapter(Context context, Cursor cursor, Listener listener, ImageRequestManager imageLoader, SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, smileyProvider);
        // Must run after super(), because requestManager, textBuilder, options and spanOptions are
        // superclass fields that are only ready once its constructor has finished.
        threadRowFactory = new DiscussionFeedbackBinder(context, listener, requestManager, textBuilder, options, spanOptions);
        metadataFactory = new ThreadItemClickHandler(listener, options, spanOptions);
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        return threadRowFactory.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataViewHolder(ViewGroup parent) {
        MetadataViewHolder holder = new DiscussionMetadataViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_discussion_thread_metadata, parent, false));
        // The holder is stored as the container's tag so the shared click handler can get back to
        // the holder from the clicked view.
        holder.container.setTag(holder);
        holder.container.setOnClickListener(view -> metadataFactory.onMetadataClick(view));
        return holder;
    }

    @Override
    public void bindThreadViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscussionFeedbackViewHolder holderCasted = (DiscussionFeedbackViewHolder) holder;

        // The comment count is copied into selectionHolder before bind, so the binder reads this
        // row's value rather than the one left by the previous row.
        selectionHolder.selectedIndex = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));
        threadRowFactory.bind(holderCasted, threadCursor, position);
    }

    @Override
    public void bindMetadataViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscussionMetadataViewHolder holderCasted = (DiscussionMetadataViewHolder) holder;
        metadataFactory.bind(holderCasted, threadCursor, position);
    }

    public interface Listener extends AbstractThreadAdapter.Callbacks,
            DiscussionFeedbackBinder.DiscussionFeedbackListener, GroupCountThreadAdapter.GroupClickCallback {
    }
}
