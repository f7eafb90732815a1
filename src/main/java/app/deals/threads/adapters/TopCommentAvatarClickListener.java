package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a top comment's avatar to the listener's primary action. The view's tag must be the row's CommentViewHolder.
 */
public class TopCommentAvatarClickListener implements View.OnClickListener {
    public final CommentRowFactory helper;

    public TopCommentAvatarClickListener(CommentRowFactory helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onPrimaryClick(v, (CommentViewHolder) v.getTag());
    }
}
