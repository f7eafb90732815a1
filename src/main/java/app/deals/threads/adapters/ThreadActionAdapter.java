package app.deals.threads.adapters;

import com.bumptech.glide.RequestManager;
import app.ui.feed.rows.base.ItemBinderConfig;
import time.format.TimeFormatter;

/**
 * Thin subclass that passes its listener, account and formatting helpers straight to
 * ItemBinderConfig.
 */
public class ThreadActionAdapter extends ItemBinderConfig {

	public ThreadActionAdapter(ItemClickListener listener, RequestManager account,
	                           TimeFormatter expirationDateFormatter, StringBuilder builder) {
		super(listener, account, expirationDateFormatter, builder);
	}
}
