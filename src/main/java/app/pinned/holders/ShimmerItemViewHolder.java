package app.pinned.holders;

import android.view.View;

/**
 * Adds nothing beyond ActivityViewHolder.
 */
public class ShimmerItemViewHolder extends ActivityViewHolder {
    public ShimmerItemViewHolder(final View itemView) {
        super(itemView);
    }
}
