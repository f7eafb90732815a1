package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.SelectionState;
import app.pinned.holders.CountryViewHolder;

/**
 * Sends a tap on the "no country" row to the selection callback, which clears the chosen country.
 * The view's tag must be the row's CountryViewHolder.
 */
public class NoCountryClickListener implements View.OnClickListener {
    public final SelectionState selectionState;

    public NoCountryClickListener(SelectionState selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public void onClick(View v) {
        selectionState.callback.onSelected((CountryViewHolder) v.getTag());
    }
}
