package app.pinned.holders;

import android.view.View;

/**
 * Only passes the item view to its parent thread card holder.
 */
public class ThreadActionItemViewHolder extends ThreadCardHolder {

    public ThreadActionItemViewHolder(View itemView) {
        super(itemView);
    }
}
