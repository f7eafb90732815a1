/*
 * Maps each activity row in a cursor to a view type, then hands both creation and binding for that
 * type to one dedicated binder. getCursorItemViewType reads the display type and, for thread
 * layouts, whether threads_type marks a discussion or feedback thread. createCursorViewHolder and
 * bindCursorViewHolder switch on the same ids, and each id always goes to the same binder. Any
 * view type not handled here goes to TailCursorAdapter. The constructor builds eleven binders that
 * share one time formatter and one date builder.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.destinations.ListItemLayout;
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.ActivityThirdLineViewHolder;
import app.pinned.holders.ActivityTwoLineHiddenHolder;
import app.pinned.holders.ActivityTwoLineVisibleHolder;
import app.pinned.holders.ContentItemViewHolder;
import app.pinned.holders.HeaderItemViewHolder;
import app.pinned.holders.LoadingStateViewHolder;
import app.pinned.holders.ShimmerItemViewHolder;
import app.deals.threads.adapters.ActivityNoPreviewBinder;
import app.deals.threads.adapters.DealPreviewRow;
import app.deals.threads.adapters.DealWithPreviewAdapter;
import app.deals.threads.adapters.DiscussionDealPreviewRow;
import app.deals.threads.adapters.DiscussionFeedbackAdapter;
import app.deals.threads.adapters.DiscussionFeedbackPreviewRow;
import app.core.client.main.feed.holder.binder.DiscussionFeedbackVariantRow;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.NoPreviewAdapter;
import app.deals.threads.adapters.PreviewBadgeAdapter;
import app.deals.threads.adapters.PreviewDealCardAdapter;
import app.deals.threads.adapters.PreviewDiscussionFeedbackCardAdapter;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.preferences.DefaultPreferences;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.OneLetterRelativeFormatter;

/**
 * Displays activities. It has 10 view types, chosen from the activity's display type and
 * whether its thread is a deal or a discussion/feedback thread.
 */

public class ActivityFeedAdapter extends TailCursorAdapter {

    /**
     * Joins the tail-row callbacks and the activity item callbacks, so one listener object can
     * serve the base class and every binder.
     */
    public interface ActivitiesListener extends TailCursorAdapter.TailListener, ActivityRowBinder.ActivityItemListener {}

    /**
     * Kept as a field and also handed to every binder in the constructor.
     */
    public final ImageRequestManager imageRequestManager;
    /**
     * Creates and binds the standard item rows used by createItemViewHolder and
     * bindItemViewHolder.
     */
    public final NoPreviewAdapter noPreviewAdapter;
    public final PreviewBadgeAdapter previewBadgeAdapter;
    public final DealWithPreviewAdapter dealWithPreviewAdapter;
    public final DealPreviewRow dealPreviewRow;
    public final DiscussionDealPreviewRow discussionDealPreviewRow;
    public final PreviewDealCardAdapter previewDealCardAdapter;
    public final DiscussionFeedbackAdapter discussionFeedbackAdapter;
    public final ActivityNoPreviewBinder activityNoPreviewBinder;
    public final DiscussionFeedbackPreviewRow discussionFeedbackPreviewRow;
    public final DiscussionFeedbackVariantRow discussionFeedbackVariantRow;
    public final PreviewDiscussionFeedbackCardAdapter previewDiscussionFeedbackCardAdapter;

    public ActivityFeedAdapter(Context context,
                               Cursor cursor,
                               ActivitiesListener listener,
                               ImageRequestManager imageRequestManager) {

        super(cursor, listener);
        this.imageRequestManager = imageRequestManager;

        // The NSFW preference is read once here and goes only to the four deal binders:
        // dealWithPreviewAdapter, dealPreviewRow, discussionDealPreviewRow and
        // previewDealCardAdapter.
        DefaultPreferences defaultPreferences = new DefaultPreferences(context);
        boolean showNsfwImages = defaultPreferences.isShowNsfwImages(context);

        // All eleven binders share the date builder, and the four deal binders also share the
        // title builder. Each bind therefore overwrites what the previous row left in them.
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        StringBuilder dateBuilder = new StringBuilder();
        Resources resources = context.getResources();
        FormatterBuilder.RelativeBuilder formatterBuilder = new FormatterBuilder.RelativeBuilder(resources);
        // Only the duration strategy is set here, to one-letter relative durations; no date
        // strategy or mode is set on this builder.
        formatterBuilder.durationStrategy = new OneLetterRelativeFormatter();
        TimeFormatter timeFormatter = formatterBuilder.build();

        // noPreviewAdapter is the only binder built without the time formatter.
        noPreviewAdapter = new NoPreviewAdapter(context, listener, this.imageRequestManager, dateBuilder);
        previewBadgeAdapter = new PreviewBadgeAdapter(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
        dealWithPreviewAdapter = new DealWithPreviewAdapter(context, listener, this.imageRequestManager, timeFormatter, dateBuilder, titleBuilder, showNsfwImages);
        dealPreviewRow = new DealPreviewRow(context, listener, this.imageRequestManager, timeFormatter, dateBuilder, titleBuilder, showNsfwImages);
        discussionDealPreviewRow = new DiscussionDealPreviewRow(context, listener, this.imageRequestManager, timeFormatter, dateBuilder, titleBuilder, showNsfwImages);
        previewDealCardAdapter = new PreviewDealCardAdapter(context, listener, this.imageRequestManager, timeFormatter, dateBuilder, titleBuilder, showNsfwImages);
        discussionFeedbackAdapter = new DiscussionFeedbackAdapter(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
        activityNoPreviewBinder = new ActivityNoPreviewBinder(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
        discussionFeedbackPreviewRow = new DiscussionFeedbackPreviewRow(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
        discussionFeedbackVariantRow = new DiscussionFeedbackVariantRow(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
        previewDiscussionFeedbackCardAdapter = new PreviewDiscussionFeedbackCardAdapter(context, listener, this.imageRequestManager, timeFormatter, dateBuilder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return noPreviewAdapter.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes that noPreviewAdapter.createViewHolder, called in createItemViewHolder,
        // returns a ShimmerItemViewHolder.
        noPreviewAdapter.bindViewHolder((ShimmerItemViewHolder) holder, cursor, position);
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts the holder to the class that the matching case in createCursorViewHolder
        // produces. A new view type therefore needs a case in getCursorItemViewType, in
        // createCursorViewHolder and here.
        switch (holder.getItemViewType()) {

            case R.id.view_type_pepper_activity_one_line_and_a_badge:
                previewBadgeAdapter.bindViewHolder((HeaderItemViewHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread:
                dealWithPreviewAdapter.bindViewHolder((ContentItemViewHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread:
                discussionFeedbackAdapter.bindViewHolder((ContentItemViewHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_two_lines:
                activityNoPreviewBinder.bindViewHolder((ActivityThirdLineViewHolder) holder, cursor, position);
                break;

            // Deal rows and discussion/feedback rows of the same layout can share a holder class,
            // as the variant-1, variant-2 and three-line pairs do, but they keep separate view
            // types, so each row is bound by its own binder.
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1:
                dealPreviewRow.bindViewHolder((ActivityTwoLineHiddenHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2:
                discussionDealPreviewRow.bindViewHolder((LoadingStateViewHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread:
                previewDealCardAdapter.bindViewHolder((ActivityTwoLineVisibleHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1:
                discussionFeedbackPreviewRow.bindViewHolder((ActivityTwoLineHiddenHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2:
                discussionFeedbackVariantRow.bindViewHolder((LoadingStateViewHolder) holder, cursor, position);
                break;

            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread:
                previewDiscussionFeedbackCardAdapter.bindViewHolder((ActivityTwoLineVisibleHolder) holder, cursor, position);
                break;

            default:
                super.bindCursorViewHolder(holder, position);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        int cursorViewType = 0;
        // The count check keeps positions past the cursor's rows, such as the tail row, away from
        // moveToPosition, so the base class types those positions.
        if (position < cursor.getCount() && cursor.moveToPosition(position)) {

            // The display type string is turned into a ListItemLayout by its key and then compared
            // by equals against the constants below.
            ListItemLayout activityDisplayType = ListItemLayout.fromKey(
                    cursor.getString(cursor.getColumnIndex("activities_display_type")));

            // Badge rows are chosen before threads_type is read, so the thread type plays no part
            // for them.
            if (activityDisplayType.equals(ListItemLayout.ONE_LINE_AND_A_BADGE)) {
                cursorViewType = R.id.view_type_pepper_activity_one_line_and_a_badge;

            } else {
                long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
                // thread types 3 and 4 are discussions and feedback
                boolean showDiscussionFeedback = threadType == 3L ||
                        threadType == 4L;

                // For example, ONE_LINE_AND_A_THREAD with threads_type 4 gives the one-line
                // discussion/feedback type, and with threads_type 1 it gives the one-line deal
                // type.
                if (activityDisplayType.equals(ListItemLayout.ONE_LINE_AND_A_THREAD)) {
                    cursorViewType = showDiscussionFeedback ?
                            R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread :
                            R.id.view_type_pepper_activity_one_line_and_a_deal_thread;

                } else if (activityDisplayType.equals(ListItemLayout.TWO_LINES_AND_A_THREAD_VARIANT_1)) {
                    cursorViewType = showDiscussionFeedback ?
                            R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1 :
                            R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1;

                } else if (activityDisplayType.equals(ListItemLayout.TWO_LINES_AND_A_THREAD_VARIANT_2)) {
                    cursorViewType = showDiscussionFeedback ?
                            R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2 :
                            R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2;

                } else if (activityDisplayType.equals(ListItemLayout.TWO_LINES)) {
                    // TWO_LINES is the only thread-independent layout besides the badge, so
                    // showDiscussionFeedback is ignored here.
                    cursorViewType = R.id.view_type_pepper_activity_two_lines;

                } else if (activityDisplayType.equals(ListItemLayout.THREE_LINES_AND_A_THREAD)) {
                    cursorViewType = showDiscussionFeedback ?
                            R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread :
                            R.id.view_type_pepper_activity_three_lines_and_a_deal_thread;
                }
            }
        }

        // A cursorViewType still at 0, from a row past the cursor or from a layout that no branch
        // matches, leaves the choice to the base class.
        return (0 != cursorViewType) ? cursorViewType : super.getCursorItemViewType(position);
    }

    @Override
    public ListRowConfig createTailHelper(TailCursorAdapter.TailListener listener) {
        // The tail row shows the end-of-activities text resource.
        return new ListRowConfig(listener, R.string.tail_end_pepper_activities, true);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        // Each case asks the same binder that bindCursorViewHolder uses for that type, which keeps
        // the casts there valid.
        switch (viewType) {

            case R.id.view_type_pepper_activity_one_line_and_a_badge:
                return previewBadgeAdapter.createViewHolder(parent);

            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread:
                return dealWithPreviewAdapter.createViewHolder(parent);

            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread:
                return discussionFeedbackAdapter.createViewHolder(parent);

            case R.id.view_type_pepper_activity_two_lines:
                return activityNoPreviewBinder.createViewHolder(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1:
                return dealPreviewRow.createViewHolder(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2:
                return discussionDealPreviewRow.createViewHolder(parent);

            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread:
                return previewDealCardAdapter.createViewHolder(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1:
                return discussionFeedbackPreviewRow.createViewHolder(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2:
                return discussionFeedbackVariantRow.createViewHolder(parent);

            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread:
                return previewDiscussionFeedbackCardAdapter.createViewHolder(parent);

            default: {
                return super.createCursorViewHolder(parent, viewType);
            }
        }
    }
}
