package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a comment's avatar to the comment listener's primary action. The view's tag must be the row's CommentViewHolder.
 */
public class CommentAvatarClickListener implements View.OnClickListener {
    public final CommentRowBinder helper;

    public CommentAvatarClickListener(CommentRowBinder helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onPrimaryClick(v, (CommentViewHolder) v.getTag());
    }
}
