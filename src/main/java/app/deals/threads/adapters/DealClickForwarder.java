/*
 * Forwards a click to the host's listener as a secondary click, passing the CommentViewHolder
 * taken from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class DealClickForwarder implements View.OnClickListener {
    public final CommentRowFactory host;

    public DealClickForwarder(CommentRowFactory host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.listener.onSecondaryClick(v, (CommentViewHolder) v.getTag());
    }
}
