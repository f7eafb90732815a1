package app.pinned.holders;

import android.view.View;

/**
 * Only passes the item view to its parent card holder and adds no views.
 */
public class ErrorViewHolder extends MultiPurposeCardHolder {

    public ErrorViewHolder(final View itemView) {
        super(itemView);
    }
}
