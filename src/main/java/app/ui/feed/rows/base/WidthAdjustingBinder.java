/*
 * Inflates holders through the subclass and forces each new item's layout width into a fixed
 * range.
 */
package app.ui.feed.rows.base;

import android.view.ViewGroup;

import app.pinned.holders.BaseHolder;

public abstract class WidthAdjustingBinder<VH extends BaseHolder> {
    /**
     * Read only when a holder is created; changing it later does not resize holders that already
     * exist.
     */
    public int width;
    public final int minWidth;

    public WidthAdjustingBinder(int minWidth, int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public final int maxWidth;

    public abstract VH inflateHolder(ViewGroup parent);

    public VH createViewHolder(ViewGroup parent) {
        VH viewHolder = inflateHolder(parent);
        // Clamps the requested width between the minimum and maximum width
        int width = Math.max(Math.min(maxWidth, this.width), minWidth);
        viewHolder.itemView.getLayoutParams().width = width;
        return viewHolder;
    }
}
