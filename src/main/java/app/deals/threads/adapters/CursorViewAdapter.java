/*
 * Base for row renderers that are driven by a database cursor. Subclasses create a holder and
 * switch it between the loading, error and default presentations. getItemId reads a row id from
 * the column named at construction. The bind, recycle and attach hooks do nothing unless a
 * subclass overrides them.
 */
package app.deals.threads.adapters;

import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import app.pinned.holders.TimestampedViewHolder;

public abstract class CursorViewAdapter<VH extends TimestampedViewHolder, OCL extends CursorViewAdapter.CursorListener> {
    
    public final String columnName;
    public final OCL listener;
    
    public final SparseIntArray viewTypes;
    
    public CursorViewAdapter(OCL listener, String columnName) {
        this.listener = listener;
        this.columnName = columnName;
        viewTypes = new SparseIntArray();
    }
    
    public abstract VH createViewHolder(ViewGroup parent);
    
    /**
     * Rows whose whole state comes from the show methods need nothing here.
     */
    public void bindViewHolder(VH holder) {
    }
    
    public void onViewRecycled(VH holder) {
    }
    
    public void onViewAttached(VH holder) {
    }

    public abstract void showLoading(VH holder);

    public abstract void showError(VH holder);

    public abstract void showDefault(VH holder);
    
    public long getItemId(Cursor cursor) {
        // getColumnIndex returns -1 when the column is absent, and getLong(-1) then fails, so
        // columnName must be part of the cursor's projection.
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
    
    public interface CursorListener {
    
    }
}
