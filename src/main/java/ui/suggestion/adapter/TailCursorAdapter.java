/*
 * Adds one trailing tail row after the cursor rows when tailHelper.enabled is set and the cursor
 * has rows. The row shows loading, error or a custom message, chosen by tailHelper.columnCount.
 * setTailType changes that state and refreshes the list. The tail holder is stored as its view's
 * tag, and clicks go to a ReplyClickForwarder built from tailHelper.
 */
package ui.suggestion.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.holders.TextViewHolder;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ReplyClickForwarder;

public abstract class TailCursorAdapter<VH extends RecyclerView.ViewHolder>
        extends CursorRecyclerAdapter<VH> {

    public final ListRowConfig tailHelper;
    public int tailKey;

    public TailCursorAdapter(Cursor cursor, TailListener listener) {
        super(cursor);
        // createTailHelper runs during construction, before subclass fields exist, including
        // GapCursorAdapter's gapHelper.
        tailHelper = createTailHelper(listener);
        tailKey = idMapper.register();
    }

    public abstract ListRowConfig createTailHelper(TailListener listener);

    @Override
    public int getBaseItemCount() {
        int count = getCursorRowCount();
        // With 5 cursor rows the count becomes 6; an empty or missing cursor stays at 0, so no
        // tail appears alone.
        if (tailHelper.enabled && count > 0) {
            count++;
        }
        return count;
    }

    public int getTailCount() {
        // Shifts where getCursorItemViewType expects the tail; with 0 the tail sits right after
        // the last cursor row.
        return 0;
    }

    @Override
    public long getCursorItemId(int position) {
        // The id check uses the row count alone while the view type check adds getTailCount, so
        // the two agree only while getTailCount returns 0. The tail maps the fixed value 0 under
        // tailKey.
        if (tailHelper.enabled && position == getCursorRowCount()) {
            return idMapper.map(tailKey, 0);
        } else {
            return super.getCursorItemId(position);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        if (tailHelper.enabled) {
            int count = getCursorRowCount();
            // With 5 cursor rows and a tail count of 0, position 5 is the tail.
            if (position == (count + getTailCount())) {
                return R.id.view_type_tail;
            }
        }
        return super.getCursorItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.id.view_type_tail) {
            Context context = parent.getContext();
            RecyclerView.ViewHolder holder = new TextViewHolder(
                    LayoutInflater.from(context).inflate(tailHelper.layoutId, parent, false));
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(new ReplyClickForwarder(tailHelper));
            return holder;
        } else {
            return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == R.id.view_type_tail) {
            TextViewHolder tailHolder = (TextViewHolder) holder;
            // tail states: 0 loading, 1 error, 2 custom message
            switch (tailHelper.columnCount) {
                case 0:
                    tailHolder.textView.setText(R.string.tail_loading);
                    // While loading, the tail ignores clicks; in the error and message states,
                    // clicks follow tailHelper.clickable.
                    tailHolder.itemView.setClickable(false);
                    break;
                case 1:
                    tailHolder.textView.setText(R.string.tail_error);
                    tailHolder.itemView.setClickable(tailHelper.clickable);
                    break;
                case 2:
                    tailHolder.textView.setText(tailHelper.message);
                    tailHolder.itemView.setClickable(tailHelper.clickable);
                    break;
                default:
                    // Any state outside 0 to 2 fails when the tail is bound, not when it is set.
                    throw new IllegalArgumentException("Unknown tail type: " + tailHelper.columnCount);
            }
        } else {
            super.bindCursorViewHolder(holder, position);
        }
    }

    public void setTailType(int type) {
        // The list is refreshed only when the state changes.
        if (tailHelper.columnCount != type) {
            tailHelper.columnCount = type;
            notifyDataSetChanged();
        }
    }

    /**
     * Callback type passed to createTailHelper; it adds nothing to ListRowConfig's row listener.
     */
    public interface TailListener extends ListRowConfig.ListRowListener {

    }

}
