/*
 * Renders a thread description as rich content into the holder's text view, reusing one
 * SpannableStringBuilder, and caps its height according to the expanded flag. Subclasses supply
 * the holder; changing expanded takes effect on the next bindRow.
 */
package app.ui.feed.rows.base;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadDescriptionHolder;
import app.richtext.RichContentRenderer;
import app.richtext.SmileyProvider;
import app.ui.link.ClickableLinkMovementMethod;

public abstract class DescriptionBinder<VH extends ThreadDescriptionHolder> {

    /**
     * When false, the description is capped at 9 lines; when true, it has no line cap.
     */
    public boolean expanded = false;
    /**
     * Whether the thread shows its metadata row under the description (with the show-more row).
     */
    public boolean hasMetadata = true;
    public final SpannableStringBuilder text;
    /**
     * Span settings handed to the rich content renderer on every bind; this field can be replaced.
     */
    public SmileyProvider spanConfig;

    public final ImageRequestManager imageLoader;

    public DescriptionBinder(SpannableStringBuilder builder, SmileyProvider spanConfig, ImageRequestManager imageLoader) {
        this.text = builder;
        this.spanConfig = spanConfig;
        this.imageLoader = imageLoader;
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public void bindRow(VH holder, Cursor cursor, int position) {
        if(cursor.moveToFirst()) {
            // Sets the full content
            RichContentRenderer.setRichContent(holder.description, imageLoader, text, cursor, spanConfig, ClickableLinkMovementMethod.getInstance(), null);
            if (expanded) {
                // Integer.MAX_VALUE is used as the expanded cap, which in practice means no line
                // limit.
                holder.description.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.description.setMaxLines(9);
            }
        }
    }
}
