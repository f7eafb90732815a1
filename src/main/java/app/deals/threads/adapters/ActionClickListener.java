/*
 * Forwards a click to the owning adapter's item listener, passing the view and the
 * ThreadViewHolder stored as that view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ThreadViewHolder;

public class ActionClickListener implements View.OnClickListener {
	public final ActionCardAdapter owner;

	public ActionClickListener(ActionCardAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.listener.onItemClick(view, (ThreadViewHolder) view.getTag());
	}
}
