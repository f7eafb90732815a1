/*
 * Binds activity feed rows that show a deal with a preview. It hands the shared base a
 * DealThreadPreview built from the same context, image loader and builders, and supplies the row
 * layout.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.preisjaeger.R;

import app.pinned.holders.DealPreviewViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class DealWithPreviewAdapter
        extends PreviewRowAdapterBase<DealThreadPreview, DealPreviewViewHolder> {

    public DealWithPreviewAdapter(Context context, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb, SpannableStringBuilder sbSupport, boolean markExpiredThreads) {
        // The preview receives the same StringBuilder as the base, plus the spannable builder and
        // the expired-marking flag, which only the preview uses.
        super(context, new DealThreadPreview(context, clickHandler, sb, sbSupport, markExpiredThreads), listener, clickHandler, formatter, sb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }

}
