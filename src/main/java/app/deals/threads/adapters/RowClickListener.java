/*
 * Forwards a follow click to the UserRow's listener, cast to UserRowListener, with the
 * FollowHolder taken from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.FollowHolder;

public class RowClickListener implements View.OnClickListener {
    public final UserRow host;

    public RowClickListener(UserRow host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ((UserRow.UserRowListener) host.listener).onFollowClick(view, (FollowHolder) view.getTag());
    }
}
