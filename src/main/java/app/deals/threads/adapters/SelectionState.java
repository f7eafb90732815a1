/*
 * Holds a mutable selected flag, false at construction, and a callback that receives a chosen
 * CountryViewHolder.
 */
package app.deals.threads.adapters;

import app.pinned.holders.CountryViewHolder;

public class SelectionState {
    public boolean isSelected = false;
    public SelectionCallback callback;

    public SelectionState(SelectionCallback callback) {
        this.callback = callback;
    }

    public interface SelectionCallback {
        void onSelected(CountryViewHolder holder);
    }
}
