/*
 * Thread row base that binds the title and marks expired threads. bindView reads threads_expired
 * into the holder, sets the title from threads_title, and colors it with one of two colors
 * resolved in the constructor.
 */
package app.deals.threads.adapters;

import androidx.core.content.ContextCompat;
import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import com.preisjaeger.R;

import app.pinned.holders.ThreadHeaderBaseHolder;
import app.ui.feed.rows.base.ThreadActionListener;
import app.ui.feed.rows.base.ThreadRowBinder;
import time.format.TimeFormatter;


public abstract class TitleStyledThreadAdapter<L extends ThreadActionListener, VH extends ThreadHeaderBaseHolder>
		extends ThreadRowBinder<L, VH> {

	public final int titleColor;
	public final int expiredColor;

	public TitleStyledThreadAdapter(Context context, L listener, ImageRequestManager account,
	                                TimeFormatter expirationDateFormatter, StringBuilder builder) {
		super(listener, account, expirationDateFormatter, builder);
		titleColor = ContextCompat.getColor(context, R.color.thread_title_text);
		expiredColor = context.getColor(R.color.thread_item_expired);
	}

	@Override
	public void bindView(Context context, VH holder, Cursor cursor) {
		// Only the value 1 means expired. The flag is also stored on the holder, so it can still
		// be read after binding.
		holder.expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
		String title = cursor.getString(cursor.getColumnIndex("threads_title"));
		holder.title.setText(title);
		holder.title.setTextColor(holder.expired ? expiredColor : titleColor);
	}
}
