/*
 * Binds suggestion columns that show an image and two text lines. The base SuggestionRowBinder
 * binds first; then the row at the given position supplies the image URL and both lines of text.
 * The image loads with the request options passed to the constructor.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.BaseHolder;
import app.pinned.holders.SuggestionTwoLinesViewHolder;
import app.ui.feed.rows.base.SuggestionRowBinder;
import app.util.ContentHelper;

public class ThreadSuggestionImageBinder extends SuggestionRowBinder {

	public final ImageRequestManager imageLoader;
	public final RequestOptions imageOptions;

	public ThreadSuggestionImageBinder(ImageRequestManager imageLoader, RequestOptions requestOptions, ThreadListenerHost listener, int firstLandscapeWidth, int secondLandscapeWidth) {
		super(listener, firstLandscapeWidth, secondLandscapeWidth);
		this.imageLoader = imageLoader;
		this.imageOptions = requestOptions;
	}

	public void bindRow(SuggestionTwoLinesViewHolder holder, Cursor cursor, int position) {
		super.bindRow(holder, cursor, position);
		// Moves the cursor itself rather than relying on its current position; if position is out
		// of range, moveToPosition returns false and the image and text keep what the holder
		// showed before.
		boolean hasItem = cursor.moveToPosition(position);
		if (hasItem) {
			// Suggested image
			String imageUrl = cursor.getString(cursor.getColumnIndex("thread_suggestions_image_url"));
			// The options come from the constructor, so placeholders and transformations are set
			// by whoever builds this binder.
			imageLoader.load(imageUrl)
					.apply(imageOptions)
					.into(holder.suggestionImage);

			String line1 = cursor.getString(cursor.getColumnIndex("thread_suggestions_line1"));
			holder.suggestionLine1.setText(line1);

			String line2 = cursor.getString(cursor.getColumnIndex("thread_suggestions_line2"));
			holder.suggestionLine2.setText(line2);
		}
	}

	@Override
	public BaseHolder inflateHolder(ViewGroup parent) {
		View view = ContentHelper.inflateLayout(parent, R.layout.col_suggestion_two_lines_and_an_image, parent, false);
		return new SuggestionTwoLinesViewHolder(view);
	}
}
