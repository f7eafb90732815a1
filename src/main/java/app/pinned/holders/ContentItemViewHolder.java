package app.pinned.holders;

import android.view.View;

/**
 * Only passes the item view to its parent holder and adds no views.
 */
public class ContentItemViewHolder extends ActivityTwoLineHolder {

    public ContentItemViewHolder(final View itemView) {
        super(itemView);
    }
}
