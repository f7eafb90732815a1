/*
 * Concrete activity row for discussion feedback. It combines the third-line activity binding with
 * a DiscussionFeedbackPreview for the embedded preview and names the layout that contains both.
 */
package app.deals.threads.adapters;

import android.content.Context;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.PreviewFeedbackHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import time.format.TimeFormatter;

public class PepperFeedbackAdapter extends ActivityLine3Adapter<DiscussionFeedbackPreview, PreviewFeedbackHolder> {

   public PepperFeedbackAdapter(Context context, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder) {
      // A new DiscussionFeedbackPreview is built for each adapter, sharing this adapter's image
      // loader and StringBuilder.
      super(context, new DiscussionFeedbackPreview(context, imageRequestManager, builder), listener, imageRequestManager, timeFormatter, builder);
   }

   @Override
   public int getLayoutId() {
      // The layout must provide the views that both the third-line holder and
      // PreviewFeedbackHolder look up.
      return R.layout.row_pepper_activity_discussion_feedback_with_preview;
   }
}
