/*
 * Creates and binds rows for thread updates. createAndBindViewHolder builds a holder through the
 * subclass, stores the width available for inline images as a view tag, sets the header icon and
 * wires a row click listener. bindRowData then fills the update id, creation date and rich
 * content, and finally calls the subclass bindViewHolder with the cursor already at the row. The
 * StringBuilder and SpannableStringBuilder are shared across rows, so each bind reuses them.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.ThreadUpdateHolder;
import app.richtext.RichContentRenderer;
import app.richtext.SmileyProvider;
import app.ui.link.ClickTarget;
import app.ui.link.ClickableLinkMovementMethod;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class UpdateRowAdapter<L extends UpdateRowAdapter.UpdateClickListener,
        VH extends ThreadUpdateHolder> {

    /**
     * Extra horizontal margins in pixels that are subtracted from the image span width, on top of
     * the content view's own margins.
     */
    public final int marginLeft;

    public final int marginRight;

    public final L listener;

    public final SpannableStringBuilder spannableBuilder;

    /**
     * Not final, so a replaced provider applies to rows bound afterwards.
     */
    public SmileyProvider smileyProvider;

    public final ImageRequestManager imageRequestManager;

    public final TimeFormatter timeFormatter;

    public final StringBuilder dateBuilder;

    public UpdateRowAdapter(Context context,
                            L listener,
                            SpannableStringBuilder spannableBuilder,
                            SmileyProvider smileyProvider,
                            ImageRequestManager imageRequestManager,
                            TimeFormatter timeFormatter, StringBuilder dateBuilder) {
        this.listener = listener;

        this.spannableBuilder = spannableBuilder;
        this.smileyProvider = smileyProvider;
        this.imageRequestManager = imageRequestManager;
        this.timeFormatter = timeFormatter;
        this.dateBuilder = dateBuilder;

        final Resources res = context.getResources();
        marginLeft = res.getDimensionPixelSize(R.dimen.thread_detail_update_margin_left);
        marginRight = res.getDimensionPixelSize(R.dimen.thread_detail_update_margin_right);
    }

    /**
     * Despite its name, this method does not bind cursor data; it only prepares and wires the
     * holder, and bindRowData fills it later.
     */
    public final VH createAndBindViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final VH holder = createViewHolder(context, parent);

        // width available for inline images in the update content
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.content.getLayoutParams();
        int leftMargin = params.leftMargin;
        int rightMargin = params.rightMargin;
        // Example: a parent 1080px wide, content margins of 16 and 16, and extra margins of 32 and
        // 32 give 1080 - 16 - 16 - 32 - 32 = 984. The value is read from the parent width at
        // creation time only.
        int imageSpanSize = parent.getWidth() - rightMargin - leftMargin - marginLeft - marginRight;
        // The width is stored under a dedicated tag id, so it does not clash with the holder
        // stored in the item view's plain tag.
        holder.content.setTag(R.id.text_view_image_span_width, imageSpanSize);

        CoroutineUtilsKt.setTextViewDrawable(context, holder.header, R.drawable.ic_exclamation_mark_16dp,
                0, 0, 0);

        // The click handler reads the holder back from this tag, so one listener per holder stays
        // correct when the holder is recycled.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noinspection unchecked
                VH vh = (VH) v.getTag();
                listener.onUpdateClick(v, vh);
            }
        });

        return holder;
    }

    /**
     * If the cursor cannot move to the position, nothing is bound, including the subclass part.
     */
    public final void bindRowData(VH holder, Cursor c, int position) {
        if (c.moveToPosition(position)) {
            // updatedAt is filled from the updates_id column.
            holder.updatedAt = c.getLong(c.getColumnIndex("updates_id"));

            // The shared dateBuilder is formatted here and copied to the text view right away,
            // before any later row reuses it.
            ContentHelper.appendLongToBuilder(c, "updates_created", timeFormatter, dateBuilder);
            holder.created.setText(dateBuilder.toString());

            boolean hasContent = RichContentRenderer.setRichContent(holder.content, imageRequestManager, spannableBuilder,
                    c, smileyProvider, ClickableLinkMovementMethod.getInstance(),
                    new ClickTarget(holder, listener));

            // The row is clickable only when the renderer reports that it set content.
            holder.itemView.setClickable(hasContent);

            // Called last, so subclasses see the cursor at this row and can overwrite anything set
            // above.
            bindViewHolder(holder, c, position);
        }
    }

    public abstract VH createViewHolder(Context context, ViewGroup parent);

    /**
     * Runs only after the cursor has moved to position.
     */
    public abstract void bindViewHolder(VH vh, Cursor c, int position);

    /**
     * Receives row clicks together with the holder stored in the row's tag.
     */
    public interface UpdateClickListener<VH extends ThreadUpdateHolder> {

        void onUpdateClick(View v, VH vh);

    }


}
