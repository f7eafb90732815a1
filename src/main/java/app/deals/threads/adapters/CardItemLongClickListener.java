/*
 * Forwards a long press to the owning helper's listener, passing the MessageHolder stored as the
 * row's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageHolder;

public class CardItemLongClickListener implements View.OnLongClickListener {
	public final ImageLoadingHelper owner;

	public CardItemLongClickListener(ImageLoadingHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View row) {
		owner.listener.onItemLongClick((MessageHolder) row.getTag());
		// Returning true marks the long press as consumed, so no normal click follows it.
		return true;
	}
}
