package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.PlaceholderHolder;

/**
 * Holds the listener that ActionTagClickListener forwards item clicks to.
 */
public class ItemClickRouter {

    public interface ItemClickListener {
        void onItemClick(PlaceholderHolder holder, View view);
    }

    public final ItemClickListener listener;

    public ItemClickRouter(ItemClickListener listener) {
        this.listener = listener;
    }
}
