/*
 * Forwards a tap to the listener's onRateYes with the RequestFeelingsHolder from the row's tag.
 * Unlike the like handlers, it changes no animation state.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class TertiaryActionClickListener implements View.OnClickListener {
	public final RevealAnimationListener holder;

	public TertiaryActionClickListener(RevealAnimationListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View row) {
		holder.listener.onRateYes(row, (RequestFeelingsHolder) row.getTag());
	}
}
