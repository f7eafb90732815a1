package app.pinned.holders;

import android.view.View;

/**
 * Adds nothing to its parent holder and only passes the item view up.
 */
public class BlankViewHolder extends ThreadDatesHolder {

    public BlankViewHolder(final View itemView) {
        super(itemView);
    }
}
