/*
 * Extends the tail adapter with gap rows: cursor rows for which the subclass's isGapAt returns
 * true are shown with a holder from the CursorViewAdapter helper instead of the item layout. Each
 * gap's state is stored in gapHelper.viewTypes, keyed by cursor index: 1 means loading, 2 means
 * failed, and an absent key means idle. The setters change that state and refresh the whole list,
 * and binding reads it to choose the helper's loading, error or default look. Gap ids are mapped
 * under their own key.
 */
package ui.suggestion.adapter;

import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.holders.TimestampedViewHolder;
import app.deals.threads.adapters.CursorViewAdapter;

public abstract class GapCursorAdapter<VH extends RecyclerView.ViewHolder, OCL extends GapCursorAdapter.GapListener>
        extends TailCursorAdapter<VH> {

    public final CursorViewAdapter gapHelper;
    public int gapKey;

    /**
     * createGapHelper runs during construction, before the subclass's own fields are assigned, so
     * it must not rely on them.
     */
    public GapCursorAdapter(Cursor cursor, OCL listener) {
        super(cursor, listener);
        gapKey = idMapper.register();
        gapHelper = createGapHelper(listener);
    }

    public abstract CursorViewAdapter createGapHelper(OCL listener);

    public abstract boolean isGapAt(int position);

    @Override
    public long getCursorItemId(int position) {
        if (cursor != null && isGapAt(position)) {
            // Gap rows map the first-column value under gapKey instead of mapperKey.
            return idMapper.map(gapKey, cursor.getLong(0));
        } else {
            return super.getCursorItemId(position);
        }
    }

    public final long getGapItemId(int position) {
        // The adapter position is converted to a cursor index first, and the helper reads the id
        // from that row; Long.MIN_VALUE means there is no such row.
        int index = toCursorIndex(position);
        if (cursor != null && cursor.moveToPosition(index)) {
            return gapHelper.getItemId(cursor);
        } else {
            return Long.MIN_VALUE;
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        // The gap test comes before the tail and cursor item checks in the superclasses.
        if (isGapAt(position)) {
            return R.id.view_type_gap;
        } else {
            return super.getCursorItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_gap) {
            return gapHelper.createViewHolder(parent);
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == R.id.view_type_gap) {
            TimestampedViewHolder gvh = (TimestampedViewHolder) holder;
            if (cursor.moveToPosition(position)) {
                // The bind time is read from the helper's own column of the gap row.
                gvh.lastBindTime = cursor.getLong(cursor.getColumnIndex(gapHelper.columnName));
                // gap states: 1 loading, 2 error, anything else idle
                int viewType = gapHelper.viewTypes.get(position, 0);
                if (viewType == 1) {
                    gapHelper.showLoading(gvh);
                } else if (viewType == 2) {
                    gapHelper.showError(gvh);
                } else {
                    gapHelper.showDefault(gvh);
                }
            }
        } else {
            super.bindCursorViewHolder(holder, position);
        }
    }

    public final void setGapFailedAt(int position) {
        // The adapter position is converted to the cursor index used as the state key.
        setGapFailed(toCursorIndex(position));
    }

    public void setGapFailed(int index) {
        // The list is refreshed only when the state actually changes, so repeated calls do not
        // redraw it.
        if (gapHelper.viewTypes.get(index, 0) != 2) {
            gapHelper.viewTypes.put(index, 2);
            notifyDataSetChanged();
        }
    }

    public void removeGapAt(int position) {
        // The value is used directly as the same key the setters store under, so it is a cursor
        // index; no refresh follows.
        gapHelper.viewTypes.delete(position);
    }

    public final void setGapLoadingAt(int position) {
        setGapLoading(toCursorIndex(position));
    }

    public void setGapLoading(int index) {
        if (gapHelper.viewTypes.get(index, 0) != 1) {
            gapHelper.viewTypes.put(index, 1);
            notifyDataSetChanged();
        }
    }

    /**
     * One listener serves both the tail callbacks and the gap helper callbacks.
     */
    public interface GapListener extends TailCursorAdapter.TailListener, CursorViewAdapter.CursorListener {

    }

}
