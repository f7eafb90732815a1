package app.pinned.holders;

import android.view.View;

/**
 * Only passes the item view to its parent card holder.
 */
public class LoadingViewHolder extends MultiPurposeCardHolder {

    public LoadingViewHolder(final View itemView) {
        super(itemView);
    }
}
