/*
 * Forwards a click to the owning helper's listener, passing the view and the MessageHolder stored
 * as that view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageHolder;

public class CardItemClickListener implements View.OnClickListener {
	public final ImageLoadingHelper owner;

	public CardItemClickListener(ImageLoadingHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.listener.onItemClick(view, (MessageHolder) view.getTag());
	}
}
