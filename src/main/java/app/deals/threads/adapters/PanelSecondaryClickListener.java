package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Sends a like click on a comment to the owner's listener; the view tag must be a
 * CommentViewHolder.
 */
public class PanelSecondaryClickListener implements View.OnClickListener {
    public final CommentRowFactory owner;

    public PanelSecondaryClickListener(final CommentRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onLikeClick(v, (CommentViewHolder) v.getTag());
    }
}
