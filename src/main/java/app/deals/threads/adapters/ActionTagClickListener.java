/*
 * Click listener that reads the PlaceholderHolder stored as the clicked view's tag and passes it,
 * together with the view, to the ItemClickRouter's listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.PlaceholderHolder;

public class ActionTagClickListener implements View.OnClickListener {

    public final ItemClickRouter holder;

    public ActionTagClickListener(ItemClickRouter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final PlaceholderHolder item = (PlaceholderHolder) v.getTag();
        holder.listener.onItemClick(item, v);
    }
}
