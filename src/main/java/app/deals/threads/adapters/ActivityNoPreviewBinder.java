/*
 * Binds activity rows that use the no-preview layout: the holder type adds a third line of text,
 * and binding fills only the icon and that third line from the cursor.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ActivityThirdLineViewHolder;
import app.pinned.holders.ActivityViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

// 无预览的活动行，额外显示第三行文字
public class ActivityNoPreviewBinder extends ActivityRowBinder {

	public ActivityNoPreviewBinder(Context context, ActivityItemListener clickListener, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
		super(context, clickListener, imageLoader, timeFormatter, timeBuilder);
	}

	@Override
	public ActivityViewHolder createHolder(View itemView) {
		return new ActivityThirdLineViewHolder(itemView);
	}

	@Override
	public void bindContent(ActivityViewHolder holder, Cursor cursor, int position) {
		// The cast holds because createHolder always builds an ActivityThirdLineViewHolder for
		// this binder.
		ActivityThirdLineViewHolder holderThirdLine = (ActivityThirdLineViewHolder) holder;
		super.bindIcon(holderThirdLine, cursor);
		ContentHelper.setTextFromColumn(cursor, "activities_line3", holderThirdLine.thirdLineText);
		// Set visible on every bind, so the line shows whatever visibility the holder had before.
		holderThirdLine.thirdLineText.setVisibility(View.VISIBLE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.row_pepper_activity_no_preview;
	}
}
