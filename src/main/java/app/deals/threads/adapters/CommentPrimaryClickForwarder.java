/*
 * Click listener that casts the clicked view's tag to CommentViewHolder and hands the view and
 * holder to the onOverflowClick callback of the CommentRowBinder's listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class CommentPrimaryClickForwarder implements View.OnClickListener {

    public final CommentRowBinder holder;

    public CommentPrimaryClickForwarder(CommentRowBinder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final CommentViewHolder currentHolder = (CommentViewHolder) v.getTag();
        holder.listener.onOverflowClick(v, currentHolder);
    }
}
