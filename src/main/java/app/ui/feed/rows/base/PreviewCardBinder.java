/*
 * Activity row that embeds a thread preview. On creation it asks the presenter for a preview
 * holder built on the same item view and stores it as the tag of contentPreview. On bind it
 * formats the created time, colors the preview card by read state and lets the presenter fill the
 * preview from the same cursor row.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import app.image.request.ImageRequestManager;
import app.pinned.holders.CardThreadViewHolder;
import app.pinned.holders.ThreadPreviewBase;
import time.format.TimeFormatter;

public abstract class PreviewCardBinder<
        VH extends CardThreadViewHolder,
        PVHM extends ViewHolderBinder<PVH>,
        PVH extends ThreadPreviewBase> extends ActivityRowBinder<VH> {

    public final PVHM presenter;

    public PreviewCardBinder(Context context, PVHM presenter,
                             ActivityItemListener listener, ImageRequestManager loader,
                             TimeFormatter dateFormatter, StringBuilder builder) {
        super(context, listener, loader, dateFormatter, builder);
        this.presenter = presenter;
    }

    @Override
    public final VH createViewHolder(ViewGroup parent) {
        VH holder = super.createViewHolder(parent);
        // The preview holder is created once per row view and then reused on every bind through
        // this tag.
        holder.contentPreview.setTag(presenter.createHolder(holder.itemView));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindContent(VH holder, Cursor cursor, int position) {
        super.bindCreatedTime(holder, cursor);
        // The card color follows the read state, which bindViewHolder sets before it calls bindContent.
        holder.contentPreview.setCardBackgroundColor(holder.read ? readBackground : unreadBackground);
        // The unchecked cast holds because the tag was set from presenter.createHolder, which
        // returns PVH; the cursor is already at position.
        presenter.bindHolder(holder.itemView.getContext(), (PVH) holder.contentPreview.getTag(), cursor, position);
    }
}
