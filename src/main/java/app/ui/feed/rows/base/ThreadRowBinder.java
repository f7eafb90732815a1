/*
 * Base binder for thread header rows. Its final bindRow copies the row's thread and user columns
 * into holder fields. Unless hideStatus is set, it then shows or hides a status line built from
 * the pending-update flag and threads_status, and it hides the header button. Subclass content
 * comes from bindView, and the tracking pixel fires last.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadHeaderBaseHolder;
import time.format.TimeFormatter;

/**
 * The holder is stored as the item tag for onThreadClick. bindRow fills the fields in a fixed
 * order, then delegates to bindView.
 */
public abstract class ThreadRowBinder<L extends ThreadActionListener, VH extends ThreadHeaderBaseHolder> {
    public final L listener;
    public final ImageRequestManager imageLoader;
    public final TimeFormatter formatter;

    /**
     * StringBuilder passed in by the caller and kept for subclasses.
     */
    public final StringBuilder builder;

    /**
     * When true, the whole status block is skipped, so headerText and headerButton keep whatever a
     * previous bind left on a recycled view.
     */
    public boolean hideStatus;

    public ThreadRowBinder(L listener,
                           ImageRequestManager imageLoader,
                           TimeFormatter formatter, StringBuilder builder) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.formatter = formatter;
        this.builder = builder;
    }

    public VH createViewHolder(ViewGroup parent) {

        // createHolder must return a VH; the cast is unchecked, so a wrong type fails only where
        // the holder is later used as VH.
        VH holder = (VH) createHolder(parent.getContext(), parent);
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onThreadClick(view, (ThreadHeaderBaseHolder) view.getTag());
            }
        });
        return holder;
    }

    public abstract ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent);

    public abstract void bindView(Context context, VH holder, Cursor cursor);

    public final void bindRow(VH holder, Cursor cursor, int position) {
        if (cursor.moveToPosition(position)) {
            Context context = holder.itemView.getContext();

            holder.threadId = cursor.getInt(cursor.getColumnIndex("threads_id"));
            holder.rank = cursor.getInt(cursor.getColumnIndex("threads_type"));
            holder.createdAt = cursor.getLong(cursor.getColumnIndex("threads_type_group_id"));
            holder.lastActivity = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.shareUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            // Only a stored 1 sets isSticky; any other value clears it.
            holder.isSticky = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            holder.groupName = cursor.getString(cursor.getColumnIndex("users_icon_list_url"));
            holder.slug = cursor.getString(cursor.getColumnIndex("users_username"));
            holder.headerTitle = cursor.getString(cursor.getColumnIndex("threads_title"));
            holder.expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
            holder.lastSeen = cursor.getLong(cursor.getColumnIndex("thread_lists_order"));
            holder.authorName = cursor.getString(cursor.getColumnIndex("threads_deal_uri"));

            if (!hideStatus) {
                // Only a stored 1 counts as a pending update.
                boolean updatePending = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_update_pending"));
                // The status text is hidden when no update is pending and the thread is activated
                String statusText = null;
                // If an update is pending, status is never read and statusText stays null before
                // being replaced. Otherwise a null threads_status counts as activated.
                if (updatePending || ((statusText = cursor.getString(cursor.getColumnIndex("threads_status"))) != null && !statusText.equals("activated"))) {
                    // Otherwise shows the status text with a matching color and icon
                    int statusTextColor;
                    int statusIconId;
                    // Cases: a pending update wins even if threads_status is moderated; with no
                    // pending update, moderated and deactivated map to localized strings; any
                    // other value that is not activated is shown as is, with the generic color and
                    // icon.
                    if (updatePending) {
                        statusText = context.getString(R.string.thread_update_pending);
                        statusTextColor = R.color.thread_header_text_update_pending;
                        statusIconId = R.drawable.ic_moderation_16dp;
                    } else if ("moderated".equals(statusText)) {
                        statusText = context.getString(R.string.thread_moderated);
                        statusTextColor = R.color.thread_header_text_moderated;
                        statusIconId = R.drawable.ic_moderated_16dp;
                    } else if ("deactivated".equals(statusText)) {
                        statusText = context.getString(R.string.thread_deleted);
                        statusTextColor = R.color.thread_header_text_deleted;
                        statusIconId = R.drawable.ic_deleted_16dp;
                    } else {
                        // statusText keeps the raw threads_status value here.
                        statusTextColor = R.color.thread_header_text_generic_status;
                        statusIconId = R.drawable.ic_generic_status_16dp;
                    }
                    holder.headerText.setText(statusText);
                    // The color is a resource id, resolved against the row's context.
                    holder.headerText.setTextColor(ContextCompat.getColor(context, statusTextColor));
                    CoroutineUtilsKt.setTextDrawable(context, holder.headerText, statusIconId, 0, 0, 0);
                    // Displays the status text
                    holder.headerText.setVisibility(View.VISIBLE);
                } else {
                    // Hides the status text
                    holder.headerText.setVisibility(View.GONE);
                }
                // The header button is hidden whenever the status block runs, whatever the status.
                holder.headerButton.setVisibility(View.GONE);
            }
            // bindView runs after the status block, so a subclass can still change headerText or
            // headerButton.
            bindView(holder.itemView.getContext(), holder, cursor);
            // Loads the thread's tracking pixel
            CoroutineUtilsKt.trackPixel(imageLoader, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
        }
    }
}
