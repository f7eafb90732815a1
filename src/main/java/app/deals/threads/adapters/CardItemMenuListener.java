package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageHolder;

/**
 * Forwards avatar clicks to the owner's listener with the tagged MessageHolder.
 */
public class CardItemMenuListener implements View.OnClickListener {
	public final ImageLoadingHelper owner;

	public CardItemMenuListener(ImageLoadingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View row) {
		owner.listener.onAvatarClick((MessageHolder) row.getTag());
	}
}
