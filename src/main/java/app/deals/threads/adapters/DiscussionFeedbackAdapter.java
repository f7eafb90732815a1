/*
 * Binds activity feed rows that show discussion feedback with a preview. It passes a
 * DiscussionFeedbackPreview to the shared base and supplies the row layout.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;

import com.preisjaeger.R;

import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class DiscussionFeedbackAdapter
        extends PreviewRowAdapterBase<DiscussionFeedbackPreview, PreviewFeedbackHolder> {

    public DiscussionFeedbackAdapter(Context context, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb) {
        // The preview and the base share one StringBuilder.
        super(context, new DiscussionFeedbackPreview(context, clickHandler, sb), listener, clickHandler, formatter, sb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }

}
