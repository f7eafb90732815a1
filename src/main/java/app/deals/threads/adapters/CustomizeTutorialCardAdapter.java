/*
 * Fixed tutorial card for customizing the feed. It supplies its title, description, button text,
 * background color and image as resource ids, builds its holder as an ErrorViewHolder, and sends
 * clicks to the listener's onCardClick with the holder read from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ErrorViewHolder;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class CustomizeTutorialCardAdapter extends MultiPurposeCardBinder {

	public CustomizeTutorialCardAdapter( Context context, CardClickCallback listener) {
		super(context, listener, true);
	}

	@Override
	public MultiPurposeCardHolder createHolder(View row) {
		return new ErrorViewHolder(row);
	}

	@Override
	public View.OnClickListener getClickListener() {
		// Each call creates a new handler. Casting the stored listener to CardClickCallback holds
		// because the constructor only accepts a CardClickCallback.
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((CardClickCallback) listener).onCardClick(view, (ErrorViewHolder) view.getTag());
			}
		};
	}

	@Override
	public int getButtonText() {
		return R.string.customize_tutorial_card_button;
	}

	@Override
	public int getBackgroundColor() {
		return R.color.customize_tutorial_card_background;
	}

	@Override
	public int getDescriptionText() {
		return R.string.customize_tutorial_card_description;
	}

	@Override
	public int getImageResource() {
		return R.drawable.ic_cool_48dp;
	}

	@Override
	public int getTitleText() {
		return R.string.customize_tutorial_card_title;
	}

	public interface CardClickCallback extends CardConfig {
		void onCardClick(View row, ErrorViewHolder holder);
	}
}
