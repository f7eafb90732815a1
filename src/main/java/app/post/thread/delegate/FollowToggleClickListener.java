/*
 * Click handler that follows the given user again through the delegate, which serves as the undo
 * action after an unfollow.
 */
package app.post.thread.delegate;

import android.view.View;

class FollowToggleClickListener implements View.OnClickListener {

    private final UserFollowLoaderDelegate delegate;

    private final long userId;

    public FollowToggleClickListener(UserFollowLoaderDelegate delegate, long userId) {
        this.delegate = delegate;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        delegate.toggleFollow(userId, true);
    }
}
