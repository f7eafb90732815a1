/*
 * Activity feed row that shows a discussion feedback preview: an ActivityLine1Adapter whose
 * content part is a new DiscussionFeedbackPreview, sharing the caller's StringBuilder with it,
 * with its own feedback-with-preview layout.
 */
package app.deals.threads.adapters;

import android.content.Context;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class DiscussionFeedbackPreviewRow extends ActivityLine1Adapter<DiscussionFeedbackPreview, PreviewFeedbackHolder> {

    public DiscussionFeedbackPreviewRow(Context ctx, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder builder) {
        super(ctx, new DiscussionFeedbackPreview(ctx, imageLoader, builder),
                listener, imageLoader, timeFormatter, builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }
}
