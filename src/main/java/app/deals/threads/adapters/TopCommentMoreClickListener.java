package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a top comment's more button to the listener's overflow action. The view's tag must be the row's CommentViewHolder.
 */
public class TopCommentMoreClickListener implements View.OnClickListener {
    public final CommentRowFactory helper;

    public TopCommentMoreClickListener(CommentRowFactory helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onOverflowClick(v, (CommentViewHolder) v.getTag());
    }
}
