package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.SmileyViewHolder;

/**
 * Holds the listener that ItemClickListener forwards item actions to.
 */
public class ItemActionHost {
    public interface ItemActionListener {
        void onItemAction(View view, SmileyViewHolder holder);
    }

    public final ItemActionListener listener;

    public ItemActionHost(ItemActionListener listener) {
        this.listener = listener;
    }
}
