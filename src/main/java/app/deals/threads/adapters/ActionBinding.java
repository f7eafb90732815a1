/*
 * Holds, in final fields, a listener, a user id and a follow flag. The nested listener receives
 * the tapped row together with its holder.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.GroupPickedHolder;

public class ActionBinding {
	public final ActionListener listener;
	public final long userId;
	public final boolean isFollowedByMe;

	public ActionBinding(ActionListener listener, long userId, boolean isFollowedByMe) {
		this.listener = listener;
		this.userId = userId;
		this.isFollowedByMe = isFollowedByMe;
	}

	public interface ActionListener {
		void onAction(View row, GroupPickedHolder holder);
	}
}
