package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.SaveForLaterViewHolder;
import time.format.TimeFormatter;

/**
 * Thread card base that adds a save-for-later button. Both button colors are resolved once in the
 * constructor. Creating a holder tags the button with that holder, wires it to the listener's
 * onSaveClick and makes it visible. Binding the subscription state also reads threads_saved and
 * switches the button icon, the label and the label color between the saved and not-saved looks.
 */
public abstract class SavedThreadCardAdapter<L extends SavedThreadCardAdapter.SaveClickCallback,
			VH extends SaveForLaterViewHolder>
		extends ThreadCardBinder<L, VH> {

	public final int savedColor;
	public final int saveEnabledColor;

	public SavedThreadCardAdapter( Context context, L listener,
	                              SpannableStringBuilder threadTitleBuilder,
	                              ImageRequestManager account, TimeFormatter timeFormatter,
	                              StringBuilder formattingBuilder) {
		super(context, listener, threadTitleBuilder, account, timeFormatter, formattingBuilder);
		// Both colors are resolved to color ints once here, so binding only chooses between two
		// stored values.
		savedColor = context.getColor(R.color.deal_thread_detail_saved);
		saveEnabledColor = context.getColor(R.color.deal_thread_detail_save_enabled);
	}

	@Override
	public void bindSubscription(VH holder, Cursor cursor, int position, boolean isFollowedByUser) {
		// The superclass binds the follow state first, and the saved state is then applied on top
		// of it.
		super.bindSubscription(holder, cursor, position, isFollowedByUser);
		// Only the value 1 counts as saved. A 0, or any other value, shows the not-saved icon, the
		// save label and the enabled color.
		boolean isSaved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
		holder.saveForLaterButton.setImageResource(isSaved ? R.drawable.ic_save_for_later_saved_24dp
				: R.drawable.ic_save_for_later_not_saved_24dp);
		holder.saveForLaterText.setTextColor(isSaved ? savedColor : saveEnabledColor);
		holder.saveForLaterText.setText(isSaved ? R.string.thread_saved : R.string.thread_save);
	}

	@Override
	public VH createHolder(ViewGroup parent) {
		SaveForLaterViewHolder holder =(SaveForLaterViewHolder) super.createHolder(parent);
		// The click handler reads the holder back from this tag, so the tag and the handler are
		// set once for each created holder.
		holder.saveForLaterButton.setTag(holder);
		holder.saveForLaterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View row) {
				((SaveClickCallback) listener).onSaveClick(row, (SaveForLaterViewHolder) row.getTag());
			}
		});
		holder.saveForLaterButton.setVisibility(View.VISIBLE);
		return (VH) holder;
	}

	public interface SaveClickCallback extends ThreadCardBinder.ThreadCardListener {
		void onSaveClick(View row, SaveForLaterViewHolder holder);
	}
}
