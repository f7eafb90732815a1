/*
 * Thread card binder for the header of discussion and feedback threads. Its only own behaviour is
 * inflating the header layout into a ThreadActionItemViewHolder; binding stays with
 * ThreadCardBinder.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadActionItemViewHolder;
import app.pinned.holders.ThreadCardHolder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public class DiscussionFeedbackHeaderAdapter extends ThreadCardBinder {

	public DiscussionFeedbackHeaderAdapter(Context context, HeaderCallback listener,
	                                       SpannableStringBuilder threadTitleBuilder, ImageRequestManager account,
	                                       TimeFormatter timeFormatter, StringBuilder formattingBuilder) {
		super(context, listener, threadTitleBuilder, account, timeFormatter, formattingBuilder);
	}

	@Override
	public ThreadCardHolder inflateHolder(ViewGroup parent) {
		View listItem = ContentHelper.inflateLayout(parent,
				R.layout.row_header_discussion_feedback_thread, parent, false);
		return new ThreadActionItemViewHolder(listItem);
	}

	/**
	 * Empty listener type: callers implement only what ThreadCardListener declares.
	 */
	public interface HeaderCallback extends ThreadCardListener {

	}
}
