/*
 * Binds discussion feedback activity items through ActivityLine3Adapter. The constructor builds a
 * DiscussionFeedbackPreview from the same context, image loader and string builder it receives,
 * then hands that preview, the listener and the time formatter to the superclass. This class
 * itself adds only the layout id.
 */
package app.core.client.main.feed.holder.binder;

import android.content.Context;

import com.preisjaeger.R;

import app.deals.threads.adapters.ActivityLine3Adapter;
import app.deals.threads.adapters.DiscussionFeedbackPreview;
import app.image.request.ImageRequestManager;
import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

/**
 * Three-line version of the discussion feedback preview row, using the same layout as
 * DiscussionFeedbackPreviewRow.
 */
public class DiscussionFeedbackVariantRow extends ActivityLine3Adapter<DiscussionFeedbackPreview, PreviewFeedbackHolder> {
    public DiscussionFeedbackVariantRow(Context ctx, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder builder) {
        // The preview and the superclass get the same StringBuilder instance.
        super(ctx, new DiscussionFeedbackPreview(ctx, imageLoader, builder),
                listener, imageLoader, timeFormatter, builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }
}
