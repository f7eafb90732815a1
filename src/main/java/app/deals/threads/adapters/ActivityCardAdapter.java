/*
 * Base for activity cards that have a preview. Both inherited bindContent overloads are sent to
 * one version. That version casts the holder to ActivityTwoLineVisibleHolder, lets the superclass
 * bind the shared content, and then fills the first and third text lines from cursor columns.
 * createHolder builds that two-line holder type, so the casts hold for holders created here.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.pinned.holders.ActivityTwoLineVisibleHolder;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.CardThreadViewHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class ActivityCardAdapter<PVHM extends ThreadPreviewBinder<PVH>,
		PVH extends PreviewHolder> extends PreviewCardBinder {

	public ActivityCardAdapter(Context context, PVHM preview,
	                           ActivityRowBinder.ActivityItemListener listener,
	                           ImageRequestManager account,
	                           TimeFormatter postedDateFormatter,
	                           StringBuilder formattingBuilder) {
		super(context, preview, listener, account, postedDateFormatter, formattingBuilder);
	}

	/**
	 * This is a cast, not a conversion. A holder that was not built as
	 * ActivityTwoLineVisibleHolder fails here with a ClassCastException.
	 */
	@Override
	public void bindContent(CardThreadViewHolder holder, Cursor cursor, int position) {
		bindContent((ActivityTwoLineVisibleHolder) holder, cursor, position);
	}

	@Override
	public void bindContent(ActivityViewHolder holder, Cursor cursor, int position) {
		bindContent((ActivityTwoLineVisibleHolder) holder, cursor, position);
	}

	public void bindContent(ActivityTwoLineVisibleHolder holder, Cursor cursor, int position) {
		// The superclass binds first. The first and third lines are then filled from the
		// activities_line1 and activities_line3 columns of the current cursor row.
		super.bindContent(holder, cursor, position);
		ContentHelper.setTextFromColumn(cursor, "activities_line1", holder.firstLine);
		ContentHelper.setTextFromColumn(cursor, "activities_line3", holder.thirdLine);
	}

	@Override
	public ActivityViewHolder createHolder(View listItem) {
		return new ActivityTwoLineVisibleHolder(listItem);
	}
}
