/*
 * Compact deal card binder whose only own behaviour is inflating the row. It picks either a
 * right-panel layout or the plain compact layout and wraps the view in a DealThreadViewHolder2.
 * The full-title and grouping flags go straight to the superclass.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ThreadHeaderBaseHolder;
import time.format.TimeFormatter;

public class CompactDealCardAdapter extends DealRowAdapter<CompactDealCardAdapter.CompactDealCallback,
			DealThreadViewHolder2> {

	public CompactDealCardAdapter( Context context, CompactDealCallback listener,
	                              ImageRequestManager account, TimeFormatter dateFormatter,
	                              StringBuilder builder, boolean fullTitle, boolean allowGroup) {
		super(context, listener, account, dateFormatter, builder, fullTitle, allowGroup);
	}

	@Override
	public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent) {
		// rightPanel is inherited state: when it is true the right-panel layout is used, otherwise
		// the plain compact one. attachToRoot is false, so the row is not added to parent here.
		View listItem = LayoutInflater.from(context)
				.inflate(rightPanel ? R.layout.row_deal_thread_card_compact_right_panel
						: R.layout.row_deal_thread_card_compact, parent, false);
		return new DealThreadViewHolder2(listItem);
	}

	/**
	 * Declares no methods; it only names the listener type this binder requires.
	 */
	public interface CompactDealCallback extends DealRowListener {

	}
}
