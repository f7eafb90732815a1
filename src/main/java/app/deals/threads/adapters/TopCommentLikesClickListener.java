package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a top comment's like count (its likers) to the listener's secondary action. The view's tag must be the row's CommentViewHolder.
 */
public class TopCommentLikesClickListener implements View.OnClickListener {
    public final CommentRowFactory helper;

    public TopCommentLikesClickListener(CommentRowFactory helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onSecondaryClick(v, (CommentViewHolder) v.getTag());
    }
}
