/*
 * Forwards a smiley button click to the host's listener, casting the view's tag to the
 * SmileyViewHolder that createHolderWithListeners set.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.SmileyViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final ItemActionHost host;

    public ItemClickListener(ItemActionHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.listener.onItemAction(view, (SmileyViewHolder) view.getTag());
    }
}
