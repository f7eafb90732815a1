/*
 * Base for list sections whose rows come from a cursor and sit at fixed slots. onSectionsChanged
 * asks getPinnedPosition for each row's slot and builds two parallel lists. sectionPositions maps
 * each slot to a cursor row, or -1 for an empty slot. sectionHeaders holds how many pinned rows
 * come before each slot. getPositionInSection, getSectionStart and isSameSection only read these
 * lists, so they reflect the cursor as of the last onSectionsChanged. setMapper must run before
 * getItemId.
 */
package app.pinned.threads.base;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.client.mobile.util.ids.ItemIdMapper;

public abstract class CursorThreadAdapter<VH extends RecyclerView.ViewHolder> extends ThreadListAdapter<VH> {
    
    public boolean showEmptyHeader = false;
    public ItemIdMapper dataSourceBinder;
    public Cursor cursor;
    public final List<Integer> sectionHeaders = new ArrayList<>();
    public final List<Integer> sectionPositions = new ArrayList<>();
    public int cursorOffset;

    public CursorThreadAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract int getPinnedPosition(int position);

    @Override
    public void setMapper(ItemIdMapper dataSourceBinder) {
        this.dataSourceBinder = dataSourceBinder;
        cursorOffset = dataSourceBinder.register();
    }

    /**
     * Maps the row's first column through the mapper using the offset registered in setMapper.
     * Rows the cursor cannot reach get NO_ID.
     */
    @Override
    public long getItemId(int position) {
        if (cursor.moveToPosition(position)) {
            return dataSourceBinder.map(cursorOffset, cursor.getLong(0));
        } else {
            return RecyclerView.NO_ID;
        }
    }

    public final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getBaseItemCount(int numSection) {
        // With showEmptyHeader false and numSection 0 this returns 0; otherwise it returns the
        // whole cursor count.
        if ((numSection <= 0 && !showEmptyHeader))
            return 0;
        else
            return getCursorCount();
    }

    @Override
    public int getPositionInSection(int position) {
        return sectionPositions.get(position);
    }

    @Override
    public void onSectionsChanged(int numSection) {
        sectionPositions.clear();
        sectionHeaders.clear();

        int count = getCursorCount();
        if (count > 0) {
            int sectionCount = 0;
            // Example: rows 0 to 2 with pinned positions 1, -1, 3 and showEmptyHeader false give
            // sectionPositions [-1, 0, -1, 2] and sectionHeaders [0, 0, 1, 1]. A slot at or below
            // the current size adds no padding, and the row is then appended at the end.
            for (int i = 0; i < count; i++) {
                int pp = getPinnedPosition(i);
                if (pp > -1) {
                    // fill the slots before this row's pinned position with empty entries (-1)
                    int size = sectionPositions.size();
                    for (int j = size; j < pp; j++) {
                        // When showEmptyHeader is set, padding stops at numSection slots.
                        if (!showEmptyHeader || j < numSection) {
                            sectionPositions.add(-1);
                            sectionHeaders.add(sectionCount);
                        }
                    }
                    sectionPositions.add(i);
                    sectionHeaders.add(sectionCount);
                    sectionCount++;
                }
            }
        }
    }

    @Override
    public int getSectionStart(int captureChildBounds, int captureChildAlign) {
        // With the example lists, slot 2 gives 1 and slot 9 gives the cursor count, since slots
        // past the end count every cursor row.
        if (captureChildBounds < 0) {
            return 0;
        } else if (captureChildBounds >= sectionHeaders.size()) {
            return getCursorCount();
        } else {
            return sectionHeaders.get(captureChildBounds);
        }
    }

    @Override
    public boolean isSameSection(int section, int position) {
        int size = sectionPositions.size();
        if (section >= size)
            return false;
        return sectionPositions.get(section) > -1;
    }

    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        // Returns the replaced cursor without closing it, or null when the cursor is the same.
        // Sections stay as built for the old cursor until onSectionsChanged runs again.
        if (newCursor == oldCursor)
            return null;
        cursor = newCursor;
        return oldCursor;
    }
}
