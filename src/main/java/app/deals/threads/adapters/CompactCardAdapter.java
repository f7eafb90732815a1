/*
 * Base for compact thread cards that adds an overflow button. After the superclass creates a
 * holder, the button gets the holder as its tag, a click handler that calls the listener's
 * onMoreClick, and a vertical more icon. The title is also limited to two lines. The type bound
 * requires listeners to implement MoreClickCallback, which makes the cast in the handler valid.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadOptionsWideHolder;
import time.format.TimeFormatter;

public abstract class CompactCardAdapter<L extends CompactCardAdapter.MoreClickCallback,
				VH extends ThreadOptionsWideHolder>
		extends AbstractDealThreadBinder<L, VH> {

	public CompactCardAdapter(Context context, L listener, ImageRequestManager account,
	                          TimeFormatter postedDateFormatter,
	                          StringBuilder formattingBuilder) {
		super(context, listener, account, postedDateFormatter, formattingBuilder);
	}

	@Override
	public VH createViewHolder(ViewGroup parent) {
		VH holder = (VH) super.createViewHolder(parent);
		// The click handler reads the holder back from this tag, so the tag must be set for every
		// created holder.
		holder.moreButton.setTag(holder);
		holder.moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				((MoreClickCallback) listener).onMoreClick((ThreadHeaderBaseHolder) row.getTag());
			}
		});
		Drawable icon = CoroutineUtilsKt.getDrawable(parent.getContext(), R.drawable.ic_more_vertical_32dp);
		holder.moreButton.setImageDrawable(icon);
		// Cards made here show at most two lines of title, whatever the inflated layout specifies.
		holder.title.setMaxLines(2);
		return holder;
	}

	public interface MoreClickCallback extends ThreadCardActions {
		void onMoreClick(ThreadHeaderBaseHolder holder);
	}
}
