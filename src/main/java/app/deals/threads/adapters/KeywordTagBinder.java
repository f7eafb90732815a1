/*
 * Binds keyword subscription tags. It inflates the tag layout, names the cursor columns the
 * TextRowBinder base reads, and adds per-row state after the base binding. A row whose
 * keywords_flag is exactly 4096 shows a progress bar in place of the trailing plus icon. Clicks on
 * a tag reach the listener with the holder taken from the view's tag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.KeywordTagViewHolder;
import app.pinned.holders.TagThreadViewHolder;
import app.ui.feed.rows.base.TextRowBinder;
import app.util.ContentHelper;

public class KeywordTagBinder extends TextRowBinder {

	public final Drawable keywordsBanner;

	public KeywordTagBinder(Context context, KeywordTagListener clickListener) {
		// Passes true as the second base argument, where the other constructor passes its
		// compactView argument.
		super(clickListener, true);
		// The plus icon is loaded once here and the same drawable is set on every row this binder
		// binds.
		this.keywordsBanner = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_gray_24dp);
	}

	public KeywordTagBinder(Context context, KeywordTagListener clickListener, boolean compactView) {
		super(clickListener, compactView);
		this.keywordsBanner = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_gray_24dp);
	}

	@Override
	public TagThreadViewHolder inflateHolder(ViewGroup parent) {
		View view = ContentHelper.inflateLayout(parent, R.layout.item_keyword_tag, parent, false);
		// When flagged is set, the container's left and right margins are zeroed and the params
		// are set back so the change takes effect.
		if (flagged) {
			View container = view.findViewById(R.id.tag_layout);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
			params.leftMargin = 0;
			params.rightMargin = 0;
			container.setLayoutParams(params);
		}
		return new KeywordTagViewHolder(view);
	}

	@Override
	public String getFlagColumn() {
		return "keywords_instant_email";
	}

	@Override
	public String getTextColumn() {
		return "keywords_label";
	}

	@Override
	public String getNameColumn() {
		return "keywords_hash";
	}

	@Override
	public String getCountColumn() {
		return "keywords_temperature";
	}

	@Override
	public View.OnClickListener getClickListener() {
		return v -> ((KeywordTagListener) listener).onTagClick(v, (KeywordTagViewHolder) v.getTag());
	}

	public void bindRow(KeywordTagViewHolder holder, Cursor cursor, int position) {
		super.bindRow(holder, cursor, position);

		// Stored on the holder so code that receives the holder, such as the tag click listener,
		// can read it after binding.
		String keyword = cursor.getString(cursor.getColumnIndex("keywords_subscription_type"));
		holder.keyword = keyword;

		int flag = cursor.getInt(cursor.getColumnIndex("keywords_flag"));
		// Example: a flag of 4096 hides the plus icon and shows the progress bar; any other value,
		// such as 0, shows the icon and hides the bar.
		boolean isPhantom = 4096 == flag;

		// Both the icon and the bar are set on every bind, so a reused holder never keeps the
		// previous row's state.
		holder.tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				isPhantom ? null : keywordsBanner, null);
		holder.progressBar.setVisibility(isPhantom ? View.VISIBLE : View.GONE);
	}

	public interface KeywordTagListener {
		void onTagClick(View view, KeywordTagViewHolder viewHolder);
	}
}
