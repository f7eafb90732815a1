/*
 * Renders an event feed on top of AbstractFeedAdapter. The constructor builds three collaborators:
 * one for thread rows, one for thread metadata rows and one for event banners. The superclass
 * calls the overridden create and apply hooks. Thread and metadata rows are bound from the
 * inherited threadCursor. Banner holders are created here for the event-banner view type, and
 * every other cursor type falls back to the superclass. The same Callbacks object is given to all
 * three collaborators, and the description adapter casts its listener to this Callbacks type, so
 * it has to implement every listener interface listed below.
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

import app.richtext.SmileyProvider;
import app.deals.threads.adapters.GroupCountThreadAdapter;
import app.deals.threads.adapters.ThreadDescriptionAdapter;
import app.deals.threads.adapters.DealThreadAdapter;
import app.deals.threads.adapters.DealThreadBinder;
import app.deals.threads.adapters.EventCardBinder;
import app.ui.feed.rows.base.DescriptionBinder;
import app.pinned.holders.DealThreadViewHolder;
import app.pinned.holders.FeedbackThreadViewHolder;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.CountdownBuilder;
import time.format.style.ListCountdownStrings;

public class EventThreadListAdapter extends AbstractFeedAdapter {

    /**
     * Creates and binds thread row holders. It is used by createThreadViewHolder and applyThread.
     */
    public final DealThreadAdapter threadFactory;
    /**
     * Creates and binds metadata holders. It is used by threadMetadataViewHolder and
     * applyThreadMetadata.
     */
    public final DealThreadBinder metadataFactory;
    /**
     * Creates holders only for the event-banner view type.
     */
    public final EventCardBinder bannerFactory;

    public EventThreadListAdapter(@NonNull Context context,
                                  @Nullable Cursor cursor,
                                  @NonNull Callbacks callbacks,
                                  @NonNull ImageRequestManager imageLoader,
                                  @NonNull SmileyProvider smileyProvider) {
        super(context, cursor, callbacks, imageLoader, smileyProvider);
        // Shares the inherited spannableBuilder, imageLoader field, avatarOptions and textBuilder
        // with the rest of the adapter, so it does not own them.
        threadFactory = new DealThreadAdapter(context, callbacks, spannableBuilder, this.imageLoader, avatarOptions, textBuilder);
        metadataFactory = new DealThreadBinder(callbacks, badgeOptions, bannerOptions, textBuilder);
        // The ListCountdownStrings strategy is assigned to the builder before build() produces the
        // TimeFormatter that the banner binder uses.
        CountdownBuilder countdownBuilder = new CountdownBuilder(context.getResources());
        countdownBuilder.countdownStrategy = new ListCountdownStrings();
        TimeFormatter timeFormatter = countdownBuilder.build();
        // Read from a boolean resource, so its value follows the device's resource configuration.
        boolean useTabletLogoImages = context.getResources().getBoolean(R.bool.event_use_tablet_logo_images);
        bannerFactory = new EventCardBinder(timeFormatter, callbacks, this.imageLoader, false, useTabletLogoImages);
    }

    @Override
    public void applyThread(@NonNull RecyclerView.ViewHolder holder, int position) {
        DealThreadViewHolder viewHolder = (DealThreadViewHolder) holder;
        // This stores the comment count column of the current feed row into commentHeaderHelper.commentCount before
        // the thread is bound.
        commentHeaderHelper.commentCount = threadCursor.getInt(threadCursor.getColumnIndex("threads_comment_count"));
        // threadCursor is not moved in this method. The comment count is read from whichever row
        // the cursor is on when applyThread runs, and bindView gets the same position.
        threadFactory.bindView(viewHolder, threadCursor, position);
    }

    @Override
    public @NonNull
    DescriptionBinder createDescriptionHelper(@NonNull Context context, @NonNull SmileyProvider smileyLoader, @NonNull ThreadDetailAdapter.ThreadDetailListener listener) {
        // The listener is cast to this class's Callbacks, so any other ThreadDetailListener would
        // fail here with a ClassCastException.
        return new ThreadDescriptionAdapter(context, spannableBuilder, smileyLoader, imageLoader, (Callbacks) listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(@NonNull ViewGroup parent) {
        return threadFactory.createHolder(parent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder threadMetadataViewHolder(@NonNull ViewGroup parent) {
        return metadataFactory.createViewHolder(parent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the event-banner type is handled here. Its binder has no bind call in this class.
        if (viewType == R.id.view_type_event_banner) {
            return bannerFactory.createViewHolder(parent);
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void applyThreadMetadata(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder must be a FeedbackThreadViewHolder, the type produced by metadataFactory in
        // threadMetadataViewHolder.
        FeedbackThreadViewHolder metaHolder = (FeedbackThreadViewHolder) holder;
        metadataFactory.bindView(metaHolder, threadCursor, position);
    }

    /**
     * The constructor passes one instance to the thread, metadata and banner binders, and
     * createDescriptionHelper casts to this type, so it combines all of their listener interfaces.
     */
    public interface Callbacks extends ThreadDetailAdapter.ThreadDetailListener, DealThreadAdapter.DealThreadListener, GroupCountThreadAdapter.GroupClickCallback,
            EventCardBinder.EventClickListener, ThreadDescriptionAdapter.ThreadDescriptionListener {
    }

}
