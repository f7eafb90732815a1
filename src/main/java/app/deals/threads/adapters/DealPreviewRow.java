/*
 * Activity feed row for a deal preview, built on ActivityLine1Adapter with a new DealThreadPreview
 * as its content part.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.DealPreviewViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class DealPreviewRow extends ActivityLine1Adapter<DealThreadPreview, DealPreviewViewHolder> {

    public DealPreviewRow(Context ctx,
                          ActivityRowBinder.ActivityItemListener listener,
                          ImageRequestManager imageLoader,
                          TimeFormatter timeFormatter,
                          StringBuilder builder,
                          SpannableStringBuilder snippetBuilder,
                          boolean affiliateConsentGiven) {
        // The same StringBuilder goes both to the DealThreadPreview and to the superclass, so the
        // two share one buffer; the consent flag and the snippet builder reach only the preview.
        super(ctx, new DealThreadPreview(ctx, imageLoader, builder, snippetBuilder, affiliateConsentGiven),
                listener, imageLoader, timeFormatter, builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }
}
