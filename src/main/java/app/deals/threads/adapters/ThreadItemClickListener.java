/*
 * Passes an item click to the owning binder's callbacks, together with the GroupViewHolder kept in
 * the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.GroupViewHolder;

public class ThreadItemClickListener implements View.OnClickListener {
    public final AbstractItemBinder owner;

    public ThreadItemClickListener(AbstractItemBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callbacks.onItemClick(v, (GroupViewHolder) v.getTag());
    }
}
