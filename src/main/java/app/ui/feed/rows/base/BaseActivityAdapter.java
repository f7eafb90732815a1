/*
 * Template for activity rows backed by a cursor. createViewHolder inflates getLayoutId() through
 * createHolder, tags the item with its holder and wires click and long click to the
 * ActivityListener. The final bindViewHolder moves to the row, fills tracking, read state and id,
 * styles the row by read state, calls bindIcon and bindContent, and then fires the tracking pixel.
 * Subclasses supply createHolder, getLayoutId and bindContent, and may override bindIcon.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.DateThreadViewHolder;
import app.util.ContentHelper;

public abstract class BaseActivityAdapter<VH extends ActivityViewHolder> {
    public final ActivityListener listener;
    public final ImageRequestManager imageLoader;
    /**
     * StringBuilder passed in by the caller and kept for subclasses to format text into.
     */
    public final StringBuilder builder;
    /**
     * Read and unread background colors are resolved once, at construction, and reused for every
     * row.
     */
    public final int readBackground;
    public final int unreadBackground;

    public BaseActivityAdapter(Context context, ActivityListener listener,
                               ImageRequestManager imageLoader, StringBuilder builder) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.builder = builder;
        this.unreadBackground = ContextCompat.getColor(context, R.color.pepper_activities_item_background_unread);
        this.readBackground = context.getColor(R.color.pepper_activities_item_background_read);
    }

    public abstract VH createHolder(View view);

    public abstract int getLayoutId();

    public VH createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VH holder = createHolder(inflater.inflate(getLayoutId(), parent, false));
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder comes from the view's tag, so this cast requires the created holder
                // to be a DateThreadViewHolder.
                listener.onItemClick(v, (DateThreadViewHolder) v.getTag());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, (DateThreadViewHolder) v.getTag());
                // Returning true consumes the long click, so no ordinary click follows it.
                return true;
            }
        });
        return holder;
    }

    /**
     * The order of steps matters. read and activityId are set before bindIcon and bindContent,
     * which subclasses may read.
     */
    public final void bindViewHolder(VH holder, Cursor cursor, int position) {
        // If the position cannot be reached, the holder keeps its previous contents.
        if (cursor.moveToPosition(position)) {
            holder.destination.bindCursor(cursor, cursor.getString(cursor.getColumnIndex("activities_destination_hash")));
            // Only a stored value of exactly 1 counts as read; for example, 0 or 2 both mark the
            // row unread.
            holder.read = 1 == cursor.getInt(cursor.getColumnIndex("activities_read"));
            holder.activityId = cursor.getLong(cursor.getColumnIndex("activities_id"));

            // Shows the activity's second line
            ContentHelper.setTextFromColumn(cursor, "activities_line2", holder.secondLine);
            holder.itemView.setBackgroundColor(holder.read ? readBackground : unreadBackground);
            // Long click is only enabled for unread activities
            holder.itemView.setLongClickable(!holder.read);
            bindIcon(holder, cursor);
            bindContent(holder, cursor, position);
            // Loads the thread's tracking pixel
            CoroutineUtilsKt.trackPixel(imageLoader, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
        }
    }

    public void bindIcon(VH holder, Cursor cursor) {
        // Default icon: the placeholder drawable, loaded by resource id through the image loader.
        imageLoader.load(Integer.valueOf(R.drawable.placeholder_pepper_activity_icon_24dp))
                .into(holder.topLeftIcon);
    }

    /**
     * Called with the cursor already moved to position, after read state and id are set on the
     * holder.
     */
    public abstract void bindContent(VH holder, Cursor cursor, int position);

    public interface ActivityListener {
        void onItemClick(View v, DateThreadViewHolder holder);
        void onItemLongClick(View v, DateThreadViewHolder holder);
    }
}
