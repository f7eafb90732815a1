package app.deals.threads.adapters;

import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import app.pinned.holders.TimestampedViewHolder;

public abstract class CursorViewAdapter<VH extends TimestampedViewHolder, OCL extends CursorViewAdapter.CursorListener> {
    
    public final String columnName;
    public final OCL listener;
    
    public final SparseIntArray viewTypes;
    
    /**
     * columnName must name a long column in the cursors passed to getItemId.
     */
    public CursorViewAdapter(OCL listener, String columnName) {
        this.listener = listener;
        this.columnName = columnName;
        viewTypes = new SparseIntArray();
    }
    
    public abstract VH createViewHolder(ViewGroup parent);
    
    public abstract void bindViewHolder(VH holder);
    
    public abstract void onViewRecycled(VH holder);
    
    public abstract void onViewAttached(VH holder);
    
    public long getItemId(Cursor cursor) {
        // If columnName is absent, getColumnIndex returns -1 and the read fails rather than
        // returning a default id.
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
    
    public interface CursorListener {
    
    }
}
