package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a top comment's like button to the listener's like action. The view's tag must be the row's CommentViewHolder.
 */
public class TopCommentLikeClickListener implements View.OnClickListener {
    public final CommentRowFactory helper;

    public TopCommentLikeClickListener(CommentRowFactory helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onLikeClick(v, (CommentViewHolder) v.getTag());
    }
}
