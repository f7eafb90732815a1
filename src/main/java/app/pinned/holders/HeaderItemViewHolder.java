package app.pinned.holders;

import android.view.View;

/**
 * Only passes the item view to its parent card holder and adds nothing.
 */
public class HeaderItemViewHolder extends CardThreadViewHolder {

    public HeaderItemViewHolder(final View itemView) {
        super(itemView);
    }
}
