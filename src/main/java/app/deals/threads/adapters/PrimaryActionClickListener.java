/*
 * Handles a tap on the yes action: notifies the listener's onLikeYes, then sets animation state 1
 * and reveals the holder's positive layout.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class PrimaryActionClickListener implements View.OnClickListener {
	public final RevealAnimationListener holder;

	public PrimaryActionClickListener(RevealAnimationListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View row) {
		holder.listener.onLikeYes(row, (RequestFeelingsHolder) row.getTag());
		RequestFeelingsHolder tag = (RequestFeelingsHolder) row.getTag();
		// State 1 marks the positive reveal; the no handler sets 2 instead.
		holder.animationState = 1;
		holder.startReveal(row, tag, tag.positiveLayout);
	}
}
