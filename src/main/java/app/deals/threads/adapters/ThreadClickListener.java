/*
 * Forwards a click to the presenter's item listener, passing the view and the ThreadViewHolder
 * stored as that view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ThreadViewHolder;

public class ThreadClickListener implements View.OnClickListener {
	public final ThreadActionAdapter presenter;

	public ThreadClickListener(ThreadActionAdapter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		presenter.listener.onItemClick(view, (ThreadViewHolder) view.getTag());
	}
}
