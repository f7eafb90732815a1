/*
 * Click listener that casts the clicked view's tag to CommentViewHolder and passes the view and
 * holder to the onLikeClick callback of the CommentRowBinder's listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class CommentSecondaryClickForwarder implements View.OnClickListener {

    public final CommentRowBinder holder;

    public CommentSecondaryClickForwarder(CommentRowBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final CommentViewHolder currentHolder = (CommentViewHolder) v.getTag();
        holder.listener.onLikeClick(v, currentHolder);
    }
}
