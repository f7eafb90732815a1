/*
 * Records selection as 1 or 0 in selectionState and forwards select and deselect events to the
 * listener, passing the holder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.TimestampedViewHolder;

public abstract class SelectableAdapter<VH extends TimestampedViewHolder, OCL extends SelectableAdapter.SelectionListener> extends CursorViewAdapter<VH, OCL> {

    public int selectionState;

    public SelectableAdapter(OCL callbacks, String chatColumn) {
        super(callbacks, chatColumn);
    }

    /**
     * The view's tag must hold a TimestampedViewHolder, or the cast throws ClassCastException.
     */
    public void handleSelect(View view) {
        selectionState = 1;
        listener.onSelected(view, (TimestampedViewHolder) view.getTag());
    }

    public void handleDeselect(View view) {
        selectionState = 0;
        listener.onDeselected(view, (TimestampedViewHolder) view.getTag());
    }

    public interface SelectionListener extends CursorViewAdapter.CursorListener {

        void onSelected(View view, TimestampedViewHolder viewHolder);

        void onDeselected(View view, TimestampedViewHolder viewHolder);
    }

}
