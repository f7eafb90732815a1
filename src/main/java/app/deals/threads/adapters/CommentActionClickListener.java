/*
 * Forwards a click to the host's listener as a primary click, passing the CommentViewHolder that
 * must already be set as the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class CommentActionClickListener implements View.OnClickListener {
    public final CommentRowFactory host;

    public CommentActionClickListener(CommentRowFactory host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.listener.onPrimaryClick(v, (CommentViewHolder) v.getTag());
    }
}
