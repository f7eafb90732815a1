/*
 * Item binder configuration with no additions of its own. It passes the listener, image manager,
 * expiration date formatter and builder on to ItemBinderConfig.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import app.ui.feed.rows.base.ItemBinderConfig;
import time.format.TimeFormatter;

public class ThreadActionAdapter extends ItemBinderConfig {

	public ThreadActionAdapter(ItemClickListener listener, ImageRequestManager account,
	                           TimeFormatter expirationDateFormatter, StringBuilder builder) {
		super(listener, account, expirationDateFormatter, builder);
	}
}
