/*
 * Base class for expirable thread rows that adds a more-options button. createViewHolder takes the
 * holder that ExpirableThreadRowAdapter builds and tags moreButton with it. It then gives the
 * button a click listener that sends the holder to onMoreClick, sets the vertical-dots icon and
 * limits the title to two lines. Subclasses such as CompactThreadAdapter supply the layout, and it
 * must contain those views.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadOptionsHolder;
import time.format.TimeFormatter;

public abstract class MoreMenuAdapter<L extends MoreMenuAdapter.MoreMenuListener, VH extends ThreadOptionsHolder> extends ExpirableThreadRowAdapter<L, VH> {
   public MoreMenuAdapter(Context context, L listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder, boolean showGroup) {
      super(context, listener, imageRequestManager, timeFormatter, builder, showGroup);
   }

   @Override
   public VH createViewHolder(ViewGroup parent) {
      // This is an unchecked cast, so the superclass must return an instance of VH or code that
      // uses it as VH fails later.
      VH vh = (VH)super.createViewHolder(parent);
      // The tag lets one listener work for every row: the click handler reads the holder back from
      // the view instead of capturing it.
      vh.moreButton.setTag(vh);
      vh.moreButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ThreadHeaderBaseHolder vh = (ThreadHeaderBaseHolder)view.getTag();
            ((MoreMenuAdapter.MoreMenuListener)listener).onMoreClick(vh);
         }
      });
      Drawable icon = CoroutineUtilsKt.getDrawable(parent.getContext(), R.drawable.ic_more_vertical_32dp);
      vh.moreButton.setImageDrawable(icon);
      // Titles longer than two lines are cut off, whatever maxLines the layout sets.
      vh.title.setMaxLines(2);
      return vh;
   }

   public interface MoreMenuListener extends ExpirableThreadRowAdapter.ExpirableThreadClickListener {
      void onMoreClick(ThreadHeaderBaseHolder vh);
   }
}
