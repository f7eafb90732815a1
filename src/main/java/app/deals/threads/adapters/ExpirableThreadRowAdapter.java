/*
 * Adds the submitted date, and for expired lists an expired prefix and the group label, to the
 * saved-thread row binding. The adapter-level expired flag, set once in the constructor, decides
 * whether this list marks expiry at all. The holder's expired flag decides per row whether the
 * expired color and prefix apply. The date text is built in the shared StringBuilder that is
 * inherited from the superclass.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import com.preisjaeger.R;

import app.pinned.holders.ThreadInfoHolder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class ExpirableThreadRowAdapter<L extends ExpirableThreadRowAdapter.ExpirableThreadClickListener,
        VH extends ThreadInfoHolder>
        extends SavedThreadAdapter<L, VH> {

    /**
     * Holds the expired label followed by the date divider when the adapter marks expiry,
     * otherwise null; it is built once and reused for every row.
     */
    public final String expiredPrefix;

    public final int submittedDateColor;

    public boolean expired;

    public int groupTextColor;

    public ExpirableThreadRowAdapter(Context context, L listener, ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb, boolean expired) {
        super(context, listener, clickHandler, formatter, sb);
        this.expired = expired;

        submittedDateColor = context.getColor(R.color.thread_date_submitted_text);
        groupTextColor = context.getColor(R.color.discussion_thread_group_text);

        if (this.expired) {
            StringBuilder s = builder;
            // The builder is shared, so it is cleared before the prefix is assembled, and its
            // contents are copied out with toString before bind reuses it.
            s.setLength(0);
            s.append(context.getString(R.string.thread_expired));
            s.append(context.getString(R.string.thread_date_divider));
            this.expiredPrefix = s.toString();
        } else {
            this.expiredPrefix = null;
        }
    }

    @Override
    public void bindView(Context context, VH holder, Cursor cursor) {
        super.bindView(context, holder, cursor);

        // The group label is only set in lists that mark expiry.
        if (expired) {
            final String groupTitle = cursor.getString(cursor.getColumnIndex("groups_title"));
            holder.groupLabel.setText(groupTitle);
            holder.groupLabel.setTextColor(holder.expired ? expiredColor : groupTextColor);
        }

        ContentHelper.appendLongToBuilder(cursor, "thread_lists_order", formatter, builder);

        if (expired && holder.expired) {
            // Inserting at index 0 puts the prefix in front of the formatted date, giving the
            // expired label, then the divider, then the date. It happens only when both the list
            // marks expiry and this row is expired.
            builder.insert(0, expiredPrefix);
        }

        holder.submittedDate.setText(builder.toString());
        // The date uses the shared expired color for expired rows and its own submitted-date color
        // otherwise.
        holder.submittedDate.setTextColor(holder.expired ? expiredColor : submittedDateColor);
    }

    public interface ExpirableThreadClickListener
            extends SavedClickListener {

    }

}
