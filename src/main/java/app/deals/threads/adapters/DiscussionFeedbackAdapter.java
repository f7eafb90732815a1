package app.deals.threads.adapters;

import com.bumptech.glide.RequestManager;
import android.content.Context;

import com.preisjaeger.R;

import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

/**
 * Activity row for discussion feedback with a preview card.
 */
public class DiscussionFeedbackAdapter
        extends PreviewRowAdapterBase<DiscussionFeedbackPreview, PreviewFeedbackHolder> {

    public DiscussionFeedbackAdapter(Context context, ActivityRowBinder.ActivityItemListener listener, RequestManager clickHandler, TimeFormatter formatter, StringBuilder sb) {
        super(context, new DiscussionFeedbackPreview(context, clickHandler, sb), listener, clickHandler, formatter, sb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }

}
