/*
 * Extends the shared item binder configuration with extra state for action cards: a title builder
 * supplied by the caller, an image cache, a compact flag and image options for usernames. All of
 * it is set once in the constructor and exposed as final fields.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.preisjaeger.R;

import app.thread.image.cache.ThreadImageCache;
import app.thread.image.transform.ColorFilterTransformation;
import app.ui.feed.rows.base.ItemBinderConfig;
import time.format.TimeFormatter;

public class ActionCardAdapter extends ItemBinderConfig {

	public final SpannableStringBuilder titleBuilder;
	public final ThreadImageCache textDecoration;
	public final boolean compact;
	public final RequestOptions usernameOptions;

	public ActionCardAdapter( Context context, ItemClickListener listener,
	                         SpannableStringBuilder threadTitleBuilder, ImageRequestManager account,
	                         TimeFormatter timeFormatter, StringBuilder formattingBuilder,
	                         boolean compact) {
		super(listener, account, timeFormatter, formattingBuilder);
		this.titleBuilder = threadTitleBuilder;
		this.textDecoration = new ThreadImageCache(2);
		this.compact = compact;
		// These Glide options are built once and kept in a final field, so loads can share one
		// tint transformation using the pepper_action_username color instead of creating it on
		// every bind.
		usernameOptions = new RequestOptions()
				.transform(new ColorFilterTransformation(context, R.color.pepper_action_username));
	}
}
