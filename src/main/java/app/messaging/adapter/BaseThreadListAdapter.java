/*
 * Base for cursor-backed thread lists that mix real thread rows with gap rows. A row counts as a
 * gap when its union_type column is "2". findItemId steps from a list position to the nearest real
 * cursor item and reads one long column from it. Subclasses create and bind the rows, passing on
 * the relative time formatter (one-letter durations) and the StringBuilder built here to their row
 * binders.
 */
package app.messaging.adapter;

import android.content.res.Resources;
import android.database.Cursor;

import com.preisjaeger.R;

import app.deals.threads.adapters.SelectableAdapter;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.ui.feed.rows.base.ThreadActionListener;
import ui.suggestion.adapter.GapCursorAdapter;
import app.image.request.ImageRequestManager;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder;
import time.format.style.OneLetterRelativeFormatter;

public abstract class BaseThreadListAdapter<VH extends ThreadHeaderBaseHolder> extends GapCursorAdapter<VH, BaseThreadListAdapter.Listener> {

    /**
     * Relative time formatter built once in the constructor; subclasses hand it to their row
     * binders.
     */
    public final TimeFormatter imageLoader;
    public final StringBuilder textBuilder;

    public BaseThreadListAdapter(Resources resources, Cursor cursor, Listener listener, ImageRequestManager requestManager) {
        super(cursor, listener);
        FormatterBuilder.RelativeBuilder formatterBuilder = new FormatterBuilder.RelativeBuilder(resources);
        formatterBuilder.durationStrategy = new OneLetterRelativeFormatter();
        imageLoader = formatterBuilder.build();
        textBuilder = new StringBuilder();
    }

    /**
     * Only the plain cursor item type counts, so gap rows and other view types return false.
     */
    public boolean isCursorViewType(int cursorViewType) {
        return cursorViewType == R.id.view_type_cursor_item;
    }

    @Override
    public boolean isGapAt(int position) {
        // A null cursor or a position the cursor cannot reach is treated as not a gap.
        return cursor != null
                && cursor.moveToPosition(position)
                && "2".equals(cursor.getString(cursor.getColumnIndex("union_type")));
    }

    /**
     * Steps one index at a time until it finds a cursor item type. Going forward from 3, where 3
     * and 4 are gaps and 5 is an item, it reads index 5. It returns 0 if the walk reaches the last
     * base index, or index 0 going backward, without finding an item.
     */
    public final long findItemId(int position, String rootColumn, boolean forward) {
        // cursor item might be at given position or before / after given position
        final int cursorPosition = toCursorIndex(position);
        int nextItemPosition = cursorPosition;
        while (!isCursorViewType(getCursorItemViewType(nextItemPosition))) {
            if (forward) {
                if (nextItemPosition != getBaseItemCount() - 1) {
                    nextItemPosition++;
                } else {
                    return 0L;
                }
            } else {
                if (nextItemPosition != 0) {
                    nextItemPosition--;
                } else {
                    return 0L;
                }
            }
        }

        // Reads from the index the walk found, which can differ from the starting index.
        return super.getColumnLong(nextItemPosition, rootColumn);
    }

    /**
     * A single object receives the gap, selection and thread action callbacks for every row kind.
     */
    public interface Listener extends GapCursorAdapter.GapListener, SelectableAdapter.SelectionListener, ThreadActionListener {
    }
}
