/*
 * Binds an activity row that carries one extra text line on top of the row and preview that
 * PreviewCardBinder already fills. Both bindContent overloads narrow the holder to
 * ActivityTwoLineHiddenHolder and delegate to the superclass. Each then copies the cursor's
 * activities_line1 column into firstLine. createHolder builds that same holder type, which is what
 * lets the casts succeed.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ActivityTwoLineHiddenHolder;
import app.pinned.holders.ActivityTwoLineHolder;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.CardThreadViewHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public abstract class ActivityLine1Adapter<PVHM extends ThreadPreviewBinder<PVH>, PVH extends PreviewHolder> extends PreviewCardBinder {
   public ActivityLine1Adapter(Context context, PVHM threadPreviewBinder, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder) {
      super(context, threadPreviewBinder, listener, imageRequestManager, timeFormatter, builder);
   }

   @Override
   public void bindContent(CardThreadViewHolder vh, Cursor cursor, int position) {
      // The cast throws ClassCastException for any holder that createHolder below did not build.
      // Assigning to ActivityTwoLineHolder works only because the hidden holder is a subtype of
      // it.
      ActivityTwoLineHolder ah = (ActivityTwoLineHiddenHolder)vh;
      super.bindContent(ah, cursor, position);
      // Reads the cursor's current row, so the caller must have moved the cursor to this item's
      // position before binding.
      ContentHelper.setTextFromColumn(cursor, "activities_line1", ah.firstLine);
   }

   @Override
   public void bindContent(ActivityViewHolder vh, Cursor cursor, int position) {
      // This is the same narrowing as in the CardThreadViewHolder overload, so both entry points
      // bind identically.
      ActivityTwoLineHolder ah = (ActivityTwoLineHiddenHolder)vh;
      super.bindContent(ah, cursor, position);
      ContentHelper.setTextFromColumn(cursor, "activities_line1", ah.firstLine);
   }

   @Override
   public ActivityViewHolder createHolder(View view) {
      // Every holder made here is an ActivityTwoLineHiddenHolder, which keeps both bindContent
      // casts valid.
      return new ActivityTwoLineHiddenHolder(view);
   }
}
