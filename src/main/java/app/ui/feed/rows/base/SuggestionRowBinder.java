/*
 * Suggestion row whose width is clamped by WidthAdjustingBinder. It feeds the row's tracker from
 * the cursor and, if a selection listener is set before holders are created, forwards item clicks
 * to it.
 */
package app.ui.feed.rows.base;

import android.database.Cursor;
import android.view.ViewGroup;

import app.deals.threads.adapters.ThreadListenerHost;
import app.pinned.holders.BaseHolder;

public abstract class SuggestionRowBinder<VH extends BaseHolder> extends WidthAdjustingBinder<VH> {

    public final ThreadListenerHost source;
    /**
     * Must be set before createViewHolder runs; holders created while it is null get no click
     * handler.
     */
    public ThreadListenerHost.ThreadSelectionListener listener;

    public SuggestionRowBinder(ThreadListenerHost source, int width, int maxWidth) {
        super(width, maxWidth);
        this.source = source;

    }


    public void bindRow(VH holder, Cursor cursor, int position) {
        // A null source makes every bindRow throw NullPointerException before the cursor is
        // touched.
        if (source == null) {
            throw new NullPointerException();
        }
        if (cursor.moveToPosition(position)) {
            holder.tracker.bindCursor(cursor, cursor.getString(cursor.getColumnIndex("thread_suggestions_destination_hash")));
        }
    }

    @Override
    public final VH createViewHolder(ViewGroup parent) {
        VH holder = super.createViewHolder(parent);
        // Forwards clicks on the item to the selection listener when one is set
        if (listener != null) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(v -> {
                Object tag = v.getTag();
                // Clicks on a view whose tag is not a BaseHolder are ignored.
                if (tag instanceof BaseHolder) {
                    listener.onSelect((BaseHolder) tag);
                }
            });
        }
        return holder;
    }
}
