/*
 * Creates shimmer placeholder columns for suggestions. It passes the two landscape widths on to
 * WidthAdjustingBinder and lets callers start and stop each holder's placeholder animation.
 */
package app.deals.threads.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.BaseHolder;
import app.pinned.holders.SuggestionShimmerViewHolder;
import app.ui.feed.rows.base.WidthAdjustingBinder;
import app.util.ContentHelper;

public class PlaceholderSuggestionBinder extends WidthAdjustingBinder {
	public PlaceholderSuggestionBinder(int firstLandscapeWidth, int secondLandscapeWidth) {
		super(firstLandscapeWidth, secondLandscapeWidth);
	}

	@Override
	public BaseHolder inflateHolder(ViewGroup parent) {
		View view = ContentHelper.inflateLayout(parent, R.layout.col_suggestion_two_lines_and_an_image_placeholder, parent, false);
		return new SuggestionShimmerViewHolder(view);
	}

	/**
	 * Starting and stopping are left to the caller; this binder itself never starts or stops the
	 * animation otherwise.
	 */
	public void startPlaceholder(SuggestionShimmerViewHolder holder) {
		holder.placeholderAnimator.start();
	}

	public void stopPlaceholder(SuggestionShimmerViewHolder holder) {
		holder.placeholderAnimator.stop();
	}

}
