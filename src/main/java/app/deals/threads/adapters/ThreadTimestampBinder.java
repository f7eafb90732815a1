/*
 * Writes a thread card's submitted or resubmitted date and its updated date. The time formatter
 * fills a shared StringBuilder, and formatTitle inserts that text into a string resource with a
 * Body2 text appearance. Each format call therefore has to come right before the formatTitle call
 * that reads its result.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ThreadDatesHolder;
import app.richtext.RichTextSpans;
import time.format.TimeFormatter;

// 负责将帖子的提交和更新时间写入卡片
public abstract class ThreadTimestampBinder<VH extends ThreadDatesHolder> {
	/**
	 * The time formatter used for both the submission and the update time.
	 */
	public final TimeFormatter imageLoaderRef;
	public final StringBuilder timeBuilder;
	/**
	 * One builder per binder, reused by every formatTitle call and returned as is.
	 */
	public final SpannableStringBuilder titleBuilder;

	public ThreadTimestampBinder(TimeFormatter formatter, StringBuilder timeBuilder) {
		this.imageLoaderRef = formatter;
		this.timeBuilder = timeBuilder;
		this.titleBuilder = new SpannableStringBuilder();
	}

	public void bindView(VH holder, Cursor cursor, int position) {
		Context context = holder.itemView.getContext();
		// The threads_id column is stored in the holder's updatedAt field.
		holder.updatedAt = cursor.getLong(cursor.getColumnIndex("threads_id"));
		long timestamp = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
		imageLoaderRef.format(timeBuilder, timestamp);
		int bumpedFlag = cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status"));
		boolean bumped = 1 == bumpedFlag;
		// Only one of the two date views shows: a bumped flag of exactly 1 shows the resubmitted
		// date, and any other value shows the submitted date.
		if (bumped) {
			holder.dateResubmitted.setVisibility(View.VISIBLE);
			holder.dateSubmitted.setVisibility(View.GONE);
			holder.dateResubmitted.setText(formatTitle(context, R.string.thread_resubmitted_date));
			holder.dateResubmitted.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_updated_black_16dp, 0, 0, 0);
		} else {
			holder.dateSubmitted.setVisibility(View.VISIBLE);
			holder.dateResubmitted.setVisibility(View.GONE);
			holder.dateSubmitted.setText(formatTitle(context, R.string.thread_submitted_date));
			holder.dateSubmitted.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_posted_16dp, 0, 0, 0);
		}
		long updatedAt = cursor.getLong(cursor.getColumnIndex("threads_updated"));
		// Example: submitted 1000 and updated 2000 show the updated line, while an equal or
		// earlier update hides it. The builder is formatted with the update time first, because
		// formatTitle reads its current text.
		if (updatedAt > timestamp) {
			imageLoaderRef.format(timeBuilder, updatedAt);
			holder.updated.setVisibility(View.VISIBLE);
			holder.updated.setText(formatTitle(context, R.string.thread_updated_date));
			holder.updated.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_black_16dp, 0, 0, 0);
		} else {
			holder.updated.setVisibility(View.GONE);
		}
	}

	public CharSequence formatTitle(Context context, int resId) {
		SpannableStringBuilder builder = titleBuilder;
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_Body2);
		// Hands the current time text, the span and the string resource to RichTextSpans, which
		// writes the result into titleBuilder.
		RichTextSpans.setFormattedSpan(context, builder, textAppearanceSpan, resId, timeBuilder.toString());
		// Returns the shared builder itself, so its content changes with the next formatTitle call
		// on this binder.
		return builder;
	}
}
