/*
 * Shows cursor rows through a UserRow binder and keeps the inherited tail row switched on only
 * while the current cursor has rows. The binder gets the shared title builder and an absolute
 * formatter whose date strategy is set before the formatter is built. swapCursor re-checks the
 * tail after each replacement of an earlier cursor.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;

import app.deals.threads.adapters.UserRow;
import app.deals.threads.adapters.UserRowAdapter;
import time.format.builder.FormatterBuilder;
import time.format.style.DateFormatter;

public class HighlightedResultsAdapter extends BaseGroupsAdapter {

    public HighlightedResultsAdapter(Context context, Cursor cursor, UserRow.UserRowListener userRowListener, ImageRequestManager imageRequestManager) {
        super(context, cursor, userRowListener, imageRequestManager);
        // The tail row starts out disabled and is only turned on by swapCursor once content
        // shows up.
        if(this.tailHelper.enabled) {
            this.tailHelper.enabled = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public UserRowAdapter createBinder(Context context, UserRowAdapter.UserRowClickCallback userRowClickCallback, ImageRequestManager imageRequestManager) {
        // The click callback handed in must also be a UserRow.UserRowListener, or this cast throws
        // ClassCastException.
        final UserRow.UserRowListener listener = (UserRow.UserRowListener) userRowClickCallback;
        SpannableStringBuilder titleBuilder = this.titleBuilder;
        Resources resources = context.getResources();
        FormatterBuilder.AbsoluteBuilder absoluteBuilder = new FormatterBuilder.AbsoluteBuilder(resources);
        // Set before build() so the built formatter uses this date strategy.
        absoluteBuilder.dateStrategy = new DateFormatter(true, false, false);
        return new UserRow(context, listener, titleBuilder, imageRequestManager, absoluteBuilder.build(), new StringBuilder());
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = super.swapCursor(cursor);

        // When the replaced cursor was null, the tail flag is left untouched.
        if (oldCursor != null) {
            boolean hasVisibleContent = cursor != null && cursor.getCount() > 0;

            // Refreshes only on a real change: swapping a 3-row cursor for an empty one turns the
            // tail off and notifies once, while a second empty cursor notifies nothing.
            if (this.tailHelper.enabled != hasVisibleContent) {
                this.tailHelper.enabled = hasVisibleContent;
                notifyDataSetChanged();
            }
        }
        return oldCursor;
    }
}
