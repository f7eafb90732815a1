/*
 * Adds an item click entry point to the group count thread adapter; it reports the click to the
 * callback's onGroupClick with the CompactHolder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CompactHolder;
import time.format.TimeFormatter;

public class ThreadItemClickHandler extends GroupCountThreadAdapter<CompactHolder> {

	public ThreadItemClickHandler(GroupClickCallback listener, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
		super(listener, timeFormatter, timeBuilder);
	}

	public void onItemClick(View view) {
		callback.onGroupClick(view, (CompactHolder) view.getTag());
	}
}
