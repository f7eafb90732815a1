/*
 * Thread update row that also shows how many updates exist. Creating a holder inflates the counter
 * layout, tags the count container with its holder and attaches a ListClickListener built with
 * this adapter. Binding reads updates_count. Above one, it shows the divider and the counter,
 * picks the other-updates label by thread type and numbers the header. Otherwise it hides both and
 * uses the plain header.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadUpdateCountHolder;
import app.pinned.holders.ThreadUpdateHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

public class ThreadUpdateCardAdapter extends UpdateRowAdapter {

	public ThreadUpdateCardAdapter(Context context, UpdateClickCallback callback,
	                               SpannableStringBuilder threadTypeStrings, SmileyProvider smileyProvider,
	                               ImageRequestManager account, TimeFormatter dateFormatter,
	                               StringBuilder builder) {
		super(context, callback, threadTypeStrings, smileyProvider, account, dateFormatter, builder);
	}

	@Override
	public void bindViewHolder(ThreadUpdateHolder abstractHolder, Cursor cursor, int position) {
		// The cast holds for holders from createViewHolder below, which always builds a
		// ThreadUpdateCountHolder.
		ThreadUpdateCountHolder holder = (ThreadUpdateCountHolder) abstractHolder;
		Context context = holder.itemView.getContext();
		int updateCount = cursor.getInt(cursor.getColumnIndex("updates_count"));
		// For example, 3 updates show "3" in the counter and a header formatted with "3". A count
		// of 1 or 0 goes to the else branch.
		if (updateCount > 1) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.updateCountContainer.setVisibility(View.VISIBLE);
			holder.updateCount.setText(String.valueOf(updateCount));
			long type = cursor.getLong(cursor.getColumnIndex("threads_type"));
			int title;
			// thread type 3 is a discussion, 4 a feedback thread, anything else a deal
			if (type == 3L) {
				title = R.string.discussion_thread_other_updates;
			} else if (type == 4L) {
				title = R.string.feedback_thread_other_updates;
			} else {
				title = R.string.deal_thread_other_updates;
			}
			holder.otherUpdates.setText(title);
			holder.header.setText(context.getString(R.string.deal_thread_update_with_number, String.valueOf(updateCount)));
		} else {
			holder.divider.setVisibility(View.GONE);
			holder.updateCountContainer.setVisibility(View.GONE);
			holder.header.setText(R.string.deal_thread_update);
		}
	}

	@Override
	public ThreadUpdateHolder createViewHolder(Context context, ViewGroup parent) {
		View listItem = LayoutInflater.from(context).inflate(R.layout.row_thread_update_with_counter, parent, false);
		ThreadUpdateCountHolder holder = new ThreadUpdateCountHolder(listItem);
		holder.updateCountContainer.setTag(holder);
		// The tag set above gives the clicked container a way back to its holder.
		holder.updateCountContainer.setOnClickListener(new ListClickListener(this));
		return holder;
	}

	public interface UpdateClickCallback extends UpdateClickListener<ThreadUpdateCountHolder> {
		void onUpdateClick(View row, ThreadUpdateCountHolder holder);
	}
}
