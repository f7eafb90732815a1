/*
 * Forwards a follow-button click to the binder's listener, cast to UserFollowActions, with the
 * UserFollowViewHolder that the binder stored as the button's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.UserFollowViewHolder;

public class UserFollowClickListener implements View.OnClickListener {
    public final UserFollowBinder binder;

    public UserFollowClickListener(UserFollowBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ((UserFollowBinder.UserFollowActions) binder.listener).onFollowClick(v, (UserFollowViewHolder) v.getTag());
    }
}
