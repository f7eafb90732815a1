/*
 * Forwards an overflow click on a comment row to the owning CommentRowFactory's listener, with the
 * CommentViewHolder taken from the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class PanelClickListener implements View.OnClickListener {
    public final CommentRowFactory owner;

    public PanelClickListener(CommentRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.listener.onOverflowClick(v, (CommentViewHolder) v.getTag());
    }
}
