package app.deals.threads.adapters;

import app.ui.feed.rows.base.ItemBinderConfig;
import app.component.k_2;
import time.format.TimeFormatter;

/**
 * Thin subclass that passes its listener, account and formatting helpers straight to
 * ItemBinderConfig.
 */
public class ThreadActionAdapter extends ItemBinderConfig {

	public ThreadActionAdapter(ItemClickListener listener, k_2 account,
	                           TimeFormatter expirationDateFormatter, StringBuilder builder) {
		super(listener, account, expirationDateFormatter, builder);
	}
}
