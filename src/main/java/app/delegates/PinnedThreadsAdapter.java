/*
 * Shows at most eight pinned threads from a cursor as list rows. Each row gets one of three row
 * kinds from its threads_type column, and the whole adapter uses one of two row styles set by the
 * compact-list preference. The constructor builds only the three binders of the chosen style and
 * leaves the other three null. onCreateViewHolder and onBindViewHolder branch on the same final
 * useNewRows flag, so they only reach the built binders. getItemViewType picks the kind.
 * onBindViewHolder computes the kind again and casts the holder to the class created for it.
 * getPinnedPosition gives the base class each row's slot.
 */
package app.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.preferences.DefaultPreferences;
import app.pinned.threads.base.CursorThreadAdapter;
import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import app.pinned.holders.ThreadOptionsHolder;
import app.pinned.holders.ThreadOptionsWideHolder;
import app.pinned.holders.ThreadSummaryViewHolder;
import app.deals.threads.adapters.CompactDealCardAdapter;
import app.deals.threads.adapters.CompactFeedbackCardAdapter;
import app.deals.threads.adapters.CompactThreadAdapter;
import app.deals.threads.adapters.DealCardBinder;
import app.deals.threads.adapters.DiscussionThreadCardBinder;
import app.deals.threads.adapters.FeedbackThreadAdapter;
import app.deals.threads.adapters.PinnedThreadBinder;
import app.core.client.mobile.util.TimeFormatters;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.OneLetterRelativeFormatter;
import app.image.request.ImageRequestManager;

public class PinnedThreadsAdapter extends CursorThreadAdapter {

    /**
     * Single callback type passed to every binder and card adapter, so one listener object must
     * implement all seven parent interfaces.
     */
    public interface PinnedThreadsListener extends PinnedThreadBinder.PinnedHideListener, DealCardBinder.DealCardActions,
            CompactDealCardAdapter.CompactDealCallback, DiscussionThreadCardBinder.DiscussionThreadCardListener,
            CompactThreadAdapter.CompactThreadListener, FeedbackThreadAdapter.FeedbackThreadListener,
            CompactFeedbackCardAdapter.CompactFeedbackCallback {
    }

    /**
     * Each pair holds the card-style binder and the compact binder for one row kind. Only one
     * binder of each pair is built and the other stays null, as chosen by useNewRows.
     */
    public final PinnedThreadBinder dealCardBinder;
    public final PinnedThreadBinder compactDealBinder;
    
    public final PinnedThreadBinder discussionCardBinder;
    public final PinnedThreadBinder compactThreadBinder;
    
    public final PinnedThreadBinder feedbackThreadBinder;
    public final PinnedThreadBinder compactFeedbackBinder;
    
    /**
     * Read once in the constructor, so changing the preference later does not alter an existing
     * adapter.
     */
    public final boolean useNewRows;

    /**
     * Same as the full constructor with showFooter set to true.
     */
    public PinnedThreadsAdapter(Context context, Cursor cursor, PinnedThreadsListener listener,
                                ImageRequestManager imageRequestManager, boolean showHeader) {
        this(context, cursor, listener, imageRequestManager, showHeader, true);
    }

    public PinnedThreadsAdapter(Context context, Cursor cursor, PinnedThreadsListener listener,
                                ImageRequestManager imageRequestManager, boolean showHeader, boolean showFooter) {
        super(cursor);
        useNewRows = new DefaultPreferences(context).isCompactThreadListView(context);
        // Passed on only to the two deal adapters; the discussion and feedback adapters do not
        // receive it.
        boolean showSafeImages = new DefaultPreferences(context).isShowNsfwImages(context);
        Resources resources = context.getResources();

        // One formatter with one-letter durations and one StringBuilder are shared by all three
        // binders built below, rather than created per binder.
        RelativeBuilder formatterBuilder = new RelativeBuilder(resources);
        formatterBuilder.durationStrategy = new OneLetterRelativeFormatter();
        TimeFormatter timeFormatter = formatterBuilder.build();
        StringBuilder tmpSb = new StringBuilder();

        if (useNewRows) {
            CompactDealCardAdapter cardAdapter = new CompactDealCardAdapter(context, listener,
                    imageRequestManager, timeFormatter, tmpSb, showHeader, showSafeImages);
            compactDealBinder =
                    new PinnedThreadBinder(cardAdapter, listener, showFooter);
            CompactThreadAdapter compactAdapter = new CompactThreadAdapter(context, listener,
                    imageRequestManager, timeFormatter, tmpSb, false);
            compactThreadBinder = new PinnedThreadBinder(compactAdapter, listener, showFooter);
            CompactFeedbackCardAdapter feedbackAdapter = new CompactFeedbackCardAdapter(context, listener, imageRequestManager,
                    timeFormatter, tmpSb);
            compactFeedbackBinder = new PinnedThreadBinder(feedbackAdapter, listener, showFooter);
            
            dealCardBinder = null;
            discussionCardBinder = null;
            feedbackThreadBinder = null;
        } else {
            // Only the card style builds a separate formatter for expired deals, and only
            // DealCardBinder receives it.
            TimeFormatter expiredFormatter = TimeFormatters.createExpiredFormatter(context);

            DealCardBinder dealBinder = new DealCardBinder(context, listener, imageRequestManager,
                    timeFormatter, expiredFormatter, tmpSb, showHeader, showSafeImages);
            dealCardBinder = new PinnedThreadBinder(dealBinder, listener, showFooter);

            DiscussionThreadCardBinder tcBinder =
                    new DiscussionThreadCardBinder(context, listener, imageRequestManager, timeFormatter, tmpSb, false, showHeader);
            discussionCardBinder = new PinnedThreadBinder(tcBinder, listener, showFooter);

            FeedbackThreadAdapter feedbackThreadAdapter =
                    new FeedbackThreadAdapter(context, listener, imageRequestManager,
                            timeFormatter, tmpSb, showHeader);
            feedbackThreadBinder =
                    new PinnedThreadBinder(feedbackThreadAdapter, listener, showFooter);
            
            compactDealBinder = null;
            compactThreadBinder = null;
            compactFeedbackBinder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThreadHeaderBaseHolder holder;
        // An unknown view type falls through to the deal row, which matches the fallback in
        // getItemViewType.
        switch (viewType) {
            case R.id.view_type_pinned_feedback_thread:
                if (useNewRows)
                    holder = compactFeedbackBinder.viewModel.createViewHolder(parent);
                else
                    holder = feedbackThreadBinder.viewModel.createViewHolder(parent);
                break;
            case R.id.view_type_pinned_discussion_thread:
                if (useNewRows)
                    holder = compactThreadBinder.viewModel.createViewHolder(parent);
                else
                    holder = discussionCardBinder.viewModel.createViewHolder(parent);
                break;
            case R.id.view_type_pinned_deal_thread:
            default:
                if (useNewRows)
                    holder = compactDealBinder.viewModel.createViewHolder(parent);
                else
                    holder = dealCardBinder.viewModel.createViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreadHeaderBaseHolder tch = (ThreadHeaderBaseHolder) holder;
        // The view type is read from the cursor again here. The casts below match the holder that
        // onCreateViewHolder made only while the row at this position keeps its threads_type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case R.id.view_type_pinned_feedback_thread:
                if (useNewRows)
                    compactFeedbackBinder.bind((ThreadOptionsWideHolder) holder, cursor, position);
                else
                    feedbackThreadBinder.bind((ThreadSummaryViewHolder) tch, cursor, position);
                break;
            case R.id.view_type_pinned_discussion_thread:
                if (useNewRows)
                    compactThreadBinder.bind((ThreadOptionsHolder) holder, cursor, position);
                else
                    discussionCardBinder.bind((ThreadHeaderViewsHolder) holder, cursor, position);
                break;
            case R.id.view_type_pinned_deal_thread:
            default:
                if (useNewRows)
                    compactDealBinder.bind((DealThreadViewHolder2) holder, cursor, position);
                else
                    dealCardBinder.bind((ExpiredThreadViewHolder) holder, cursor, position);
                break;
        }
    }

    /**
     * Example: a cursor of 12 rows gives 8, a cursor of 5 rows gives 5, and no cursor gives 0.
     */
    @Override
    public int getItemCount() {
        // At most eight rows, and never more than the cursor holds.
        return cursor == null ? 0 : Math.min(8, cursor.getCount());
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // Reached through ThreadListAdapter.handlesViewType, and claims exactly the three view
        // types that getItemViewType returns.
        return (viewType == R.id.view_type_pinned_deal_thread
                || viewType == R.id.view_type_pinned_discussion_thread
                || viewType == R.id.view_type_pinned_feedback_thread);
    }

    @Override
    public int getItemViewType(int position) {
        // When the cursor cannot move to the position, the deal type is returned. Example:
        // threads_type 3 gives the discussion type, which compactThreadBinder creates and binds in
        // compact mode.
        if (cursor.moveToPosition(position)) {
            long threadType  = cursor.getLong(cursor.getColumnIndex("threads_type"));
            if (threadType == 4L)
                return R.id.view_type_pinned_feedback_thread;
            else if (threadType == 3L)
                return R.id.view_type_pinned_discussion_thread;
        }
        // any other thread type is shown as a deal thread
        return R.id.view_type_pinned_deal_thread;
    }

    @Override
    public int getPinnedPosition(int position) {
        // Returns the row's pinned_threads_position column, or -1 when there is no cursor or no
        // such row. CursorThreadAdapter.onSectionsChanged skips rows for which this is -1.
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getInt(cursor.getColumnIndex("pinned_threads_position"));
        } else {
            return -1;
        }
    }
}
