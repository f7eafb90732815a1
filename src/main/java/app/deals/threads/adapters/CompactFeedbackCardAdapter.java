/*
 * Compact card binder for feedback threads that supplies only its row layout and holder type. The
 * listener must implement CompactFeedbackCallback, which carries the more-button callback required
 * by CompactCardAdapter.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadOptionsWideHolder;
import time.format.TimeFormatter;

public class CompactFeedbackCardAdapter extends CompactCardAdapter<CompactFeedbackCardAdapter.CompactFeedbackCallback,
		ThreadOptionsWideHolder> {

	public CompactFeedbackCardAdapter(Context context, CompactFeedbackCallback callback,
	                                  ImageRequestManager account, TimeFormatter dateFormatter,
	                                  StringBuilder builder) {
		super(context, callback, account, dateFormatter, builder);
	}

	@Override
	public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent) {
		// attachToRoot is false, so the inflated row is returned without being added to parent.
		View listItem = LayoutInflater.from(context).inflate(R.layout.row_feedback_thread_compact_card, parent, false);
		return new ThreadOptionsWideHolder(listItem);
	}

	/**
	 * Empty marker extending MoreClickCallback, so callers implement onMoreClick plus the
	 * inherited thread card actions.
	 */
	public interface CompactFeedbackCallback extends MoreClickCallback {

	}
}
