/*
 * Reuses the saved-thread card binding for discussion feedback threads and changes only the
 * layout. It inflates the discussion feedback header row and wraps it in a PlainHolder.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.PlainHolder;
import app.pinned.holders.ThreadCardHolder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public class DiscussionFeedbackBinder extends SavedThreadCardAdapter {

	public DiscussionFeedbackBinder(Context context, DiscussionFeedbackListener listener, SpannableStringBuilder titleBuilder, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
		super(context, listener, titleBuilder, imageLoader, timeFormatter, timeBuilder);
	}

	@Override
	public ThreadCardHolder inflateHolder(ViewGroup parent) {
		View view = ContentHelper.inflateLayout(parent, R.layout.row_header_discussion_feedback_thread, parent, false);
		return new PlainHolder(view);
	}

	/**
	 * Declares no methods of its own; it narrows the listener the constructor accepts to one with
	 * SaveClickCallback's callbacks.
	 */
	public interface DiscussionFeedbackListener extends SaveClickCallback {
	}
}
