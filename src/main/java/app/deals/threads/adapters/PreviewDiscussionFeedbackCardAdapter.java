package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;

import com.preisjaeger.R;

import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

/**
 * Activity card with a discussion or feedback preview that shares the account and formatting
 * builder.
 */
public class PreviewDiscussionFeedbackCardAdapter extends ActivityCardAdapter<DiscussionFeedbackPreview,
		PreviewFeedbackHolder> {

	public PreviewDiscussionFeedbackCardAdapter(Context context,
	                                            ActivityRowBinder.ActivityItemListener listener,
	                                            ImageRequestManager account, TimeFormatter postedDateFormatter,
	                                            StringBuilder formattingBuilder) {
		super(context, new DiscussionFeedbackPreview(context,
				account, formattingBuilder), listener, account, postedDateFormatter, formattingBuilder);
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_pepper_activity_discussion_feedback_with_preview;
	}
}
