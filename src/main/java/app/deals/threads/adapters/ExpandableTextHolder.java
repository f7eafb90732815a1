/*
 * Holds the listener and the expanded flag that ExpandToggleListener reads and sets; because the
 * flag starts false, the first click expands the card.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.GroupsTutorialViewHolder;

public class ExpandableTextHolder {
    public interface ExpandClickListener {
        void onExpandClick(View view, GroupsTutorialViewHolder holder);
    }

    public final ExpandClickListener listener;
    public boolean expanded = false;

    public ExpandableTextHolder(ExpandClickListener listener) {
        this.listener = listener;
    }
}
