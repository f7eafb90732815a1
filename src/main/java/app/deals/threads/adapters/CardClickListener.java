/*
 * Passes a click on a user view to the owner's listener as a user click, taking the UserViewHolder
 * from the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.UserViewHolder;

public class CardClickListener implements View.OnClickListener {
    public final UserImageOptions owner;

    public CardClickListener(UserImageOptions owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onUserClick(view, (UserViewHolder) view.getTag());
    }
}
