package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a top comment's quote button to the listener's reply action. The view's tag must be the row's CommentViewHolder.
 */
public class TopCommentQuoteClickListener implements View.OnClickListener {
    public final CommentRowFactory helper;

    public TopCommentQuoteClickListener(CommentRowFactory helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onReplyClick(v, (CommentViewHolder) v.getTag());
    }
}
