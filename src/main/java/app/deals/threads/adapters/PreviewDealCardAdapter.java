package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.preisjaeger.R;

import app.pinned.holders.DealPreviewViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

/**
 * Activity card with a deal preview; the preview binder shares the account and formatting builder.
 */
public class PreviewDealCardAdapter extends ActivityCardAdapter<DealThreadPreview, DealPreviewViewHolder> {

	public PreviewDealCardAdapter(Context context, ActivityRowBinder.ActivityItemListener listener,
	                              ImageRequestManager account, TimeFormatter postedDateFormatter,
	                              StringBuilder formattingBuilder,
	                              SpannableStringBuilder costPriceLabelBuilder,
	                              boolean isNsfwBlurred) {
		super(context, new DealThreadPreview(context,
						account, formattingBuilder,
						costPriceLabelBuilder, isNsfwBlurred),
				listener, account, postedDateFormatter, formattingBuilder);
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_pepper_activity_deal_with_preview;
	}
}
