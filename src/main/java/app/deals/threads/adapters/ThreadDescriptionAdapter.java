/*
 * Binds a thread's description row and adds a location section. The base DescriptionBinder fills
 * the description, and then the location icon, header and text are shown only when the cursor's
 * location column is non-empty. On holder creation, it works out the width available to image
 * spans as the container width minus two paddings read from resources. That width is stored in the
 * description view's tag.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.LocationViewHolder;
import app.pinned.holders.ThreadDescriptionHolder;
import app.ui.feed.rows.base.DescriptionBinder;
import app.richtext.SmileyProvider;
import app.util.ContentHelper;

public class ThreadDescriptionAdapter extends DescriptionBinder {

  public final int startPadding;
  public final int endPadding;

  public ThreadDescriptionAdapter(Context context, SpannableStringBuilder textBuilder, SmileyProvider session, ImageRequestManager imageLoader, ThreadDescriptionListener listener) {
    super(textBuilder, session, imageLoader);

    // The two paddings are read once here and reused for every created holder.
    final Resources resources = context.getResources();
    startPadding = resources.getDimensionPixelSize(R.dimen.thread_detail_description_guideline_start_begin);
    endPadding = resources.getDimensionPixelSize(R.dimen.thread_detail_description_guideline_end_end);
  }

  @Override
  public void bindRow(ThreadDescriptionHolder holder, Cursor cursor, int position) {
    // The cast holds because createViewHolder always returns a LocationViewHolder.
    LocationViewHolder locationHolder = (LocationViewHolder) holder;
    super.bindRow(locationHolder, cursor, position);

    String location = cursor.getString(cursor.getColumnIndex("thread_metadata_location_display"));
    // TextUtils.isEmpty is true for both null and "", so a missing location hides all three views
    // together.
    if (TextUtils.isEmpty(location)) {
      locationHolder.locationIcon.setVisibility(View.GONE);
      locationHolder.locationHeader.setVisibility(View.GONE);
      locationHolder.locationText.setVisibility(View.GONE);
    } else {
      locationHolder.locationIcon.setVisibility(View.VISIBLE);
      locationHolder.locationHeader.setVisibility(View.VISIBLE);
      locationHolder.locationText.setVisibility(View.VISIBLE);

      // Text is set only in the visible branch, because hidden views need no update.
      locationHolder.locationText.setText(location);
    }
  }

  @Override
  public ThreadDescriptionHolder createViewHolder(ViewGroup container) {
    View view = ContentHelper.inflateLayout(container, R.layout.row_deal_thread_description, container, false);
    ThreadDescriptionHolder holder = new LocationViewHolder(view);
    // For example, a container 1080 px wide with paddings of 48 and 32 gives 1000 px. The width is
    // taken when the holder is created, not when each row is bound.
    int spanWidth = container.getWidth() - startPadding - endPadding;

    // The width is stored under the R.id.text_view_image_span_width key, so it does not clash with
    // other tags on the view.
    holder.description.setTag(R.id.text_view_image_span_width, spanWidth);

    return holder;
  }

  public interface ThreadDescriptionListener {

  }
}
