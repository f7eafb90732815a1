package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a comment's like count (its likers) to the comment listener's secondary action. The view's tag must be the row's CommentViewHolder.
 */
public class CommentLikesClickListener implements View.OnClickListener {
    public final CommentRowBinder helper;

    public CommentLikesClickListener(CommentRowBinder helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onSecondaryClick(v, (CommentViewHolder) v.getTag());
    }
}
