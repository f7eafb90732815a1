/*
 * Handles a tap on the no action: notifies the listener's onLikeNo, then sets animation state 2
 * and reveals the holder's negative layout.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class SecondaryActionClickListener implements View.OnClickListener {
	public final RevealAnimationListener holder;

	public SecondaryActionClickListener(RevealAnimationListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View row) {
		holder.listener.onLikeNo(row, (RequestFeelingsHolder) row.getTag());
		RequestFeelingsHolder tag = (RequestFeelingsHolder) row.getTag();
		// State 2 marks the negative reveal; the yes handler sets 1.
		holder.animationState = 2;
		holder.startReveal(row, tag, tag.negativeLayout);
	}
}
