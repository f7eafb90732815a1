/*
 * Binds a cursor of threads as a RecyclerView list and chooses once, at construction, between the
 * compact and the legacy card design from stored preferences. Deal rows go through
 * createItemViewHolder and bindItemViewHolder. Rows whose threads_type is 3 or 4 get their own
 * cursor view types and are created and bound by the discussion or feedback delegate of the chosen
 * design, and every other type goes to BaseThreadListAdapter. Gap and tail rows come from helpers
 * that this class supplies. One ThreadListListener is handed to whichever delegates are built.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.preferences.DefaultPreferences;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ThreadOptionsHolder;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import app.pinned.holders.ThreadInfoHolder;
import app.pinned.holders.ThreadMetaViewHolder;
import app.pinned.holders.ThreadOptionsWideHolder;
import app.pinned.holders.ThreadSummaryViewHolder;
import app.deals.threads.adapters.CompactDealCardAdapter;
import app.deals.threads.adapters.CompactFeedbackCardAdapter;
import app.deals.threads.adapters.CompactThreadAdapter;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.DealCardBinder;
import app.deals.threads.adapters.DiscussionThreadCardBinder;
import app.deals.threads.adapters.FeedbackThreadAdapter;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadGapRow;
import app.core.client.mobile.util.TimeFormatters;


public class ThreadListAdapter extends BaseThreadListAdapter {
    /**
     * Only the three delegates of the chosen design are built and the other three stay null, so
     * every use is gated on useNewDesign.
     */
    public final DealCardBinder legacyDelegate;
    public final CompactDealCardAdapter newDelegate;
    public final DiscussionThreadCardBinder legacyDiscussionDelegate;
    public final CompactThreadAdapter newDiscussionDelegate;
    public final FeedbackThreadAdapter legacyFeedbackDelegate;
    public final CompactFeedbackCardAdapter newFeedbackDelegate;

    /**
     * Set from the compact-list preference in the constructor. Flipping it afterwards would route
     * calls to delegates that were never built.
     */
    public boolean useNewDesign = false;

    public ThreadListAdapter(final Context context, final Cursor cursor, final ThreadListListener listener,
                             final ImageRequestManager imageManager) {
        super(context.getResources(), cursor, listener, imageManager);
        this.useNewDesign = new DefaultPreferences(context).isCompactThreadListView(context);
        // Read once here and passed only to the deal delegates.
        final boolean nsfwImagesEnabled =
                new DefaultPreferences(context).isShowNsfwImages(context);
        if (useNewDesign) {
            legacyDelegate = null;
            newDelegate = new CompactDealCardAdapter(context, listener,
                    imageManager, imageLoader, textBuilder, false, nsfwImagesEnabled);
            legacyDiscussionDelegate = null;
            newDiscussionDelegate = new CompactThreadAdapter(context, listener,
                    imageManager, imageLoader, textBuilder, false);
            legacyFeedbackDelegate = null;
            newFeedbackDelegate = new CompactFeedbackCardAdapter(context, listener, imageManager, imageLoader, textBuilder);
        } else {
            this.legacyDelegate = new DealCardBinder(context, listener, imageManager, imageLoader,
                    TimeFormatters.createExpiredFormatter(context), textBuilder, false, nsfwImagesEnabled);
            newDelegate = null;
            this.legacyDiscussionDelegate = new DiscussionThreadCardBinder(context, listener,
                    imageManager, imageLoader, textBuilder, false, false);
            newDiscussionDelegate = null;
            this.legacyFeedbackDelegate = new FeedbackThreadAdapter(context, listener, imageManager,
                    imageLoader, textBuilder, false);
            newFeedbackDelegate = null;
        }
    }

    @Override
    public CursorViewAdapter createGapHelper(final GapCursorAdapter.GapListener gapListener) {
        // The gap listener must also implement BaseThreadListAdapter.Listener, or this cast throws
        // ClassCastException.
        return new ThreadGapRow((BaseThreadListAdapter.Listener) gapListener,
                R.string.gap_thread_deals, "thread_lists_order");
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder,
                                  final int position) {
        if (useNewDesign) {
            // The cast needs a holder built by createItemViewHolder under the same design:
            // DealThreadViewHolder2 for compact, ExpiredThreadViewHolder for legacy.
            newDelegate.bindRow((DealThreadViewHolder2) holder, cursor, position);
        } else {
            legacyDelegate.bindRow((ExpiredThreadViewHolder) holder, cursor, position);
        }
    }

    @Override
    public void bindCursorViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == R.id.view_type_discussion_thread) {
            // The holder is cast first to a shared type and then to the design's own type, so a
            // holder from the other design fails with ClassCastException.
            final ThreadInfoHolder threadInfoHolder = (ThreadInfoHolder) holder;
            if (useNewDesign) {
                newDiscussionDelegate.bindRow((ThreadOptionsHolder) threadInfoHolder, cursor, position);
            } else {
                legacyDiscussionDelegate.bindRow((ThreadHeaderViewsHolder) threadInfoHolder, cursor, position);
            }
        } else if (holder.getItemViewType() == R.id.view_type_feedback_thread) {
            final ThreadMetaViewHolder threadSummaryViewHolder = (ThreadMetaViewHolder) holder;
            if (useNewDesign) {
                newFeedbackDelegate.bindRow((ThreadOptionsWideHolder) threadSummaryViewHolder, cursor, position);
            } else {
                legacyFeedbackDelegate.bindRow((ThreadSummaryViewHolder) threadSummaryViewHolder, cursor, position);
            }
        } else {
            super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public int getCursorItemViewType(final int position) {
        // If the cursor cannot move to the position, or the type is neither 3 nor 4, the base
        // class decides the view type.
        if (cursor.moveToPosition(position)) {
            // Thread type 3 is a discussion, 4 is feedback.
            final long type = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (type == 3L) {
                return R.id.view_type_discussion_thread;
            } else if (type == 4L) {
                return R.id.view_type_feedback_thread;
            }
        }
        return super.getCursorItemViewType(position);
    }

    @Override
    public boolean isCursorViewType(final int viewType) {
        // Covers both thread types that getCursorItemViewType can return and
        // createCursorViewHolder builds, besides the base ones.
        return (viewType == R.id.view_type_discussion_thread
                || viewType == R.id.view_type_feedback_thread
                || super.isCursorViewType(viewType));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent) {
        if (useNewDesign) {
            return newDelegate.createViewHolder(parent);
        } else {
            return legacyDelegate.createViewHolder(parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(final ViewGroup parent,
                                                 final int viewType) {
        // Each thread type is built by the delegate of the current design, so the holder matches
        // the casts in bindCursorViewHolder.
        if (viewType == R.id.view_type_discussion_thread) {
            if (useNewDesign) {
                return newDiscussionDelegate.createViewHolder(parent);
            } else {
                return legacyDiscussionDelegate.createViewHolder(parent);
            }
        } else if (viewType == R.id.view_type_feedback_thread) {
            if (useNewDesign) {
                return newFeedbackDelegate.createViewHolder(parent);
            } else {
                return legacyFeedbackDelegate.createViewHolder(parent);
            }
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public ListRowConfig createTailHelper(final TailCursorAdapter.TailListener tailListener) {
        // The tail row uses the end-of-deal-threads text.
        return new ListRowConfig(tailListener, R.string.tail_end_deal_threads, true);
    }

    /**
     * Combines the callbacks of every delegate in both designs, so one listener object can be
     * passed to whichever set is built.
     */
    public interface ThreadListListener
            extends BaseThreadListAdapter.Listener, DealCardBinder.DealCardActions,
            CompactDealCardAdapter.CompactDealCallback, DiscussionThreadCardBinder.DiscussionThreadCardListener,
            CompactThreadAdapter.CompactThreadListener, FeedbackThreadAdapter.FeedbackThreadListener,
            CompactFeedbackCardAdapter.CompactFeedbackCallback {
    }
}
