package app.pinned.holders;

import android.view.View;

/**
 * Base of the deal card rows: a thread header whose saved state is kept as its collapsed flag, so
 * the saved and expired binders both apply to it.
 */
public abstract class ThreadCardViewHolder extends ExpandableViewHolder {

    /**
     * Only passes the row view on to ExpandableViewHolder.
     */
    public ThreadCardViewHolder(View itemView) {
        super(itemView);
    }
}
