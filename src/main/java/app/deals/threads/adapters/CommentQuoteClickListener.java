package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a tap on a comment's quote button to the comment listener's reply action. The view's tag must be the row's CommentViewHolder.
 */
public class CommentQuoteClickListener implements View.OnClickListener {
    public final CommentRowBinder helper;

    public CommentQuoteClickListener(CommentRowBinder helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.listener.onReplyClick(v, (CommentViewHolder) v.getTag());
    }
}
