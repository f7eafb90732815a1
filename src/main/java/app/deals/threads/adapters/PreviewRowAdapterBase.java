package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.ContentItemViewHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;
import time.format.TimeFormatter;

/**
 * Activity row with a preview card and only the second text line, which the base binding fills;
 * the rows with a first or third line are ActivityLine1Adapter, ActivityLine3Adapter and
 * ActivityCardAdapter.
 */
public abstract class PreviewRowAdapterBase<PVHM extends ThreadPreviewBinder<PVH>, PVH extends PreviewHolder> extends PreviewCardBinder {

   /**
    * Passes everything to the base binder; this class adds only the holder type.
    */
   public PreviewRowAdapterBase(Context context, PVHM threadPreviewBinder, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder) {
      super(context, threadPreviewBinder, listener, imageRequestManager, timeFormatter, builder);
   }

   @Override
   public ActivityViewHolder createHolder(View view) {
      // Every subclass row uses this holder, so its layout must hold the views a
      // ContentItemViewHolder looks up.
      return new ContentItemViewHolder(view);
   }
}
