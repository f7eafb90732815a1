package app.pinned.holders;

import android.view.View;

/**
 * Abstract header holder that adds an isCollapsed flag, which every new holder starts as false.
 */
public abstract class ExpandableViewHolder extends ThreadHeaderBaseHolder {

    public boolean isCollapsed;

    public ExpandableViewHolder(final View itemView) {
        super(itemView);

        this.isCollapsed = false;
    }
}
