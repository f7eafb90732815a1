/*
 * Base preview binder that either resets or fills a preview holder, depending on whether the
 * threads_id column is null, and tints the title by the threads_expired flag.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.PreviewHolder;

public abstract class ThreadPreviewBinder<VH extends PreviewHolder> extends ViewHolderBinder<VH> {

    /**
     * Both title colors are resolved once, at construction.
     */
    public final int expiredColor;

    public int titleColor;

    public ThreadPreviewBinder(Context context, ImageRequestManager imageLoader, StringBuilder builder) {
        super(imageLoader, builder);
        this.expiredColor = ContextCompat.getColor(context, R.color.deal_thread_preview_item_expired);
        this.titleColor = context.getColor(R.color.deal_thread_preview_title_text);
    }

    @Override
    public void bindHolder(Context context, VH holder, Cursor cursor, int position) {
        // hasId is true exactly when threads_id is null; that branch sets both times to -1, clears
        // visited and sets a fixed placeholder background.
        boolean hasId = cursor.isNull(cursor.getColumnIndex("threads_id"));
        if (hasId) {
            holder.startTime = -1;
            holder.endTime = -1;
            holder.visited = false;
            holder.image.setBackgroundResource(CoroutineUtilsKt.getPlaceholderResource(56, 1L));
        } else {
            holder.startTime = cursor.getLong(cursor.getColumnIndex("threads_id"));
            holder.endTime = cursor.getLong(cursor.getColumnIndex("threads_type"));
            boolean visited = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
            holder.visited = visited;
            // Example: threads_expired equal to 1 gives expiredColor, and 0 gives titleColor.
            holder.title.setTextColor(visited ? expiredColor : titleColor);
        }
    }
}
