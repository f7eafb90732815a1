/*
 * Base binder for thread rows that show a group count. It binds only when the cursor can move to
 * the given position, lets the timestamp superclass bind first, and then writes the group count
 * column into the count text view.
 */
package app.deals.threads.adapters;

import android.database.Cursor;
import android.view.View;

import app.pinned.holders.ThreadGroupCountViewHolder;
import time.format.TimeFormatter;

public abstract class GroupCountThreadAdapter<VH extends ThreadGroupCountViewHolder> extends ThreadTimestampBinder<VH> {

	public final GroupClickCallback callback;

	public GroupCountThreadAdapter(GroupClickCallback callback,
	                               TimeFormatter dateFormatter, StringBuilder builder) {
		super(dateFormatter, builder);
		this.callback = callback;
	}

	@Override
	public void bindView(VH holder, Cursor cursor, int position) {
		// Moves to the row at position;
		// nothing binds if that row is absent.
		boolean hasContent = cursor.moveToPosition(position);
		if (hasContent) {
			super.bindView(holder, cursor, position);
			// The query must include threads_group_count, because getColumnIndex returns -1 when
			// the column is missing.
			int groupCount = cursor.getInt(cursor.getColumnIndex("threads_group_count"));
			// The count is shown as plain digits; for example, 3 becomes "3".
			holder.threadGroupCount.setText(String.valueOf(groupCount));
		}
	}

	public interface GroupClickCallback {
		void onGroupClick(View row, ThreadGroupCountViewHolder holder);
	}
}
