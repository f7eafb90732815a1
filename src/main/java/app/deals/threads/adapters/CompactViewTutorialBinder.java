/*
 * Configures a multi-purpose card that offers a compact-view tutorial. It supplies the card's
 * background color, image, title, description and button text as resource ids. A click on the
 * action goes to the listener's onActionClick with the LoadingViewHolder found in the clicked
 * view's tag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.LoadingViewHolder;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class CompactViewTutorialBinder extends MultiPurposeCardBinder {

	public CompactViewTutorialBinder(Context context, CompactViewTutorialListener clickListener) {
		// The constructor only accepts a CompactViewTutorialListener, which is what lets
		// getClickListener cast listener back to that type.
		super(context, clickListener, true);
	}

	@Override
	public MultiPurposeCardHolder createHolder(View itemView) {
		return new LoadingViewHolder(itemView);
	}

	@Override
	public int getBackgroundColor() {
		return R.color.compact_view_tutorial_card_background;
	}

	@Override
	public int getImageResource() {
		return R.drawable.ic_nerd_48dp;
	}

	@Override
	public View.OnClickListener getClickListener() {
		// A new listener object is created on each call; it reads the holder from the clicked
		// view's tag rather than capturing one.
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((CompactViewTutorialListener) listener).onActionClick(view, (LoadingViewHolder) view.getTag());
			}
		};
	}

	@Override
	public int getTitleText() {
		return R.string.compact_view_tutorial_card_title;
	}

	@Override
	public int getDescriptionText() {
		return R.string.compact_view_tutorial_card_description;
	}

	@Override
	public int getButtonText() {
		return R.string.compact_view_tutorial_card_lets_try;
	}

	public interface CompactViewTutorialListener extends MultiPurposeCardBinder.CardConfig {
		void onActionClick(View view, LoadingViewHolder holder);
	}
}
