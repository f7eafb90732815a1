/*
 * Binds deal thread rows on top of the title-styled thread adapter and adds the submitted-date
 * text and its color. The constructor resolves the date color once. bindView runs the parent
 * binding first, then overwrites the date view from the current cursor row.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadMetaViewHolder;
import app.ui.feed.rows.base.ThreadActionListener;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class AbstractDealThreadBinder<L extends AbstractDealThreadBinder.ThreadCardActions,
        VH extends ThreadMetaViewHolder>
        extends TitleStyledThreadAdapter<L, VH> {

    /**
     * Resolved from resources once in the constructor, so each bind only sets an int. It is used
     * for rows whose holder is not marked expired.
     */
    public final int dateColor;

    public AbstractDealThreadBinder(Context context, L listener,
                             ImageRequestManager imageRequestManager,
                             TimeFormatter timeFormatter,
                             StringBuilder stringBuilder) {
        super(context, listener, imageRequestManager, timeFormatter, stringBuilder);
        dateColor = context.getColor(R.color.thread_date_submitted_text);
    }

    @Override
    public void bindView(Context context, VH holder, Cursor cursor) {
        super.bindView(context, holder, cursor);
        // Reads thread_lists_order from the cursor and writes it through the shared formatter into
        // the shared builder. The next line reads that builder, so nothing may touch it between
        // these two calls.
        ContentHelper.appendLongToBuilder(cursor, "thread_lists_order", formatter, builder);
        holder.threadDateSubmitted.setText(builder.toString());
        // Expired threads use the expired color so they stand out from open ones.
        holder.threadDateSubmitted.setTextColor(holder.expired ? expiredColor: dateColor);
    }

    public interface ThreadCardActions extends ThreadActionListener {

    }
}
