/*
 * Binds an activity row with an extra third text line, following the same pattern as the
 * first-line variant. Both bindContent overloads cast the holder to LoadingStateViewHolder and let
 * PreviewCardBinder bind the shared row and preview. Each then copies the cursor's
 * activities_line3 column into thirdLine. createHolder builds LoadingStateViewHolder, so the casts
 * hold for holders this class creates. PepperFeedbackAdapter is a concrete subclass that uses
 * DiscussionFeedbackPreview as the preview binder.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ActivityTwoLineHolder;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.CardThreadViewHolder;
import app.pinned.holders.LoadingStateViewHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class ActivityLine3Adapter<PVHM extends ThreadPreviewBinder<VHM>, VHM extends PreviewHolder> extends PreviewCardBinder {
   public ActivityLine3Adapter(Context context, PVHM threadPreviewBinder, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder) {
      super(context, threadPreviewBinder, listener, imageRequestManager, timeFormatter, builder);
   }

   @Override
   public void bindContent(CardThreadViewHolder vh, Cursor cursor, int position) {
      // This throws ClassCastException unless the holder came from createHolder. It compiles
      // because LoadingStateViewHolder is an ActivityTwoLineHolder.
      ActivityTwoLineHolder ah = (LoadingStateViewHolder)vh;
      super.bindContent(ah, cursor, position);
      // Reads activities_line3 from the cursor's current row, so the cursor must already sit on
      // this item.
      ContentHelper.setTextFromColumn(cursor, "activities_line3", ah.thirdLine);
   }

   @Override
   public void bindContent(ActivityViewHolder vh, Cursor cursor, int position) {
      ActivityTwoLineHolder ah = (LoadingStateViewHolder)vh;
      super.bindContent(ah, cursor, position);
      ContentHelper.setTextFromColumn(cursor, "activities_line3", ah.thirdLine);
   }

   @Override
   public ActivityViewHolder createHolder(View view) {
      // Every holder created here is a LoadingStateViewHolder, which matches both casts above.
      return new LoadingStateViewHolder(view);
   }
}
