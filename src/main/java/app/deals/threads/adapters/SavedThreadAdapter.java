/*
 * Extends the title-styled thread adapter so that each bound holder is marked collapsed when the
 * row's threads_saved column is 1. The superclass binds first. The listener type must also handle
 * onSavedClick.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.ui.feed.rows.base.ThreadActionListener;
import time.format.TimeFormatter;
import app.pinned.holders.ExpandableViewHolder;

public abstract class SavedThreadAdapter<L extends SavedThreadAdapter.SavedClickListener, VH extends ExpandableViewHolder> extends TitleStyledThreadAdapter<L, VH> {

    public SavedThreadAdapter(Context context, L callback, ImageRequestManager imageLoader,
                              TimeFormatter timeFormatter, StringBuilder text) {
        super(context, callback, imageLoader, timeFormatter, text);
    }

    public void bindView(Context context, VH viewHolder, Cursor cursor) {
        super.bindView(context, viewHolder, cursor);
        // Only exactly 1 sets isCollapsed. Any other value clears it, so a recycled holder never
        // keeps the previous row's state.
        viewHolder.isCollapsed = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
    }

    public interface SavedClickListener extends ThreadActionListener {
        void onSavedClick(View view, ExpandableViewHolder dealThreadViewHolder);
    }
}
