/*
 * Deal preview row built on ActivityLine3Adapter instead of ActivityLine1Adapter. Apart from that
 * it is made like DealPreviewRow, with a new DealThreadPreview as its content part that receives
 * the affiliate consent flag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.DealPreviewViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class DiscussionDealPreviewRow extends ActivityLine3Adapter<DealThreadPreview, DealPreviewViewHolder> {

    public DiscussionDealPreviewRow(Context ctx,
                                    ActivityRowBinder.ActivityItemListener listener,
                                    ImageRequestManager imageLoader,
                                    TimeFormatter timeFormatter,
                                    StringBuilder builder,
                                    SpannableStringBuilder snippetBuilder,
                                    boolean affiliateConsentGiven) {
        super(ctx, new DealThreadPreview(ctx, imageLoader, builder, snippetBuilder, affiliateConsentGiven),
                listener, imageLoader, timeFormatter, builder);
    }

    /**
     * Uses the same layout as DealPreviewRow, so the superclass is the only difference between the
     * two rows.
     */
    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }
}
