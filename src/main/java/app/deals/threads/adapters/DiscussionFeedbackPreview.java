/*
 * Binds the preview block of a discussion-feedback thread from a cursor row. It shows the poster
 * line, the comment count with an icon, the title and a placeholder image. The colours and both
 * icons are resolved once in the constructor and reused on every bind. When the holder's startTime
 * is -1 or lower, the method shows an error title and clears the other fields instead.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.PreviewFeedbackHolder;
import app.pinned.holders.ThreadPreviewBase;
import app.ui.feed.rows.base.ThreadPreviewBinder;

public class DiscussionFeedbackPreview extends ThreadPreviewBinder<PreviewFeedbackHolder> {
   /**
    * This icon and the expired one are resolved once and shared by every holder this binder binds.
    */
   public final Drawable commentIcon;
   public final Drawable expiredCommentIcon;
   /**
    * Colour values, not resource ids, read in the constructor from the context passed in.
    */
   public int posterNameColor;
   public int commentCountColor;

   public DiscussionFeedbackPreview(Context context, ImageRequestManager imageLoader, StringBuilder builder) {
      super(context, imageLoader, builder);
      posterNameColor = context.getColor(R.color.discussion_feedback_thread_preview_poster_name_text);
      commentCountColor = context.getColor(R.color.discussion_feedback_thread_preview_comment_count_text);
      commentIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_comment_count_light_gray_24dp);
      expiredCommentIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_comment_count_expired_24dp);
   }

   @Override
   public void bindHolder(Context context, PreviewFeedbackHolder vh, Cursor cursor, int position) {
      super.bindHolder(context, vh, cursor, position);
      // startTime is presumably set by super.bindHolder. A value of -1 or below takes the error
      // branch at the bottom.
      if (vh.startTime > -1) {
         String user = cursor.getString(cursor.getColumnIndex("users_username"));
         vh.posterName.setText(context.getString(R.string.pepper_activity_discussion_feedback_preview_posted_by, user));
         // Visited rows use the inherited expiredColor, while others use this binder's colour. The
         // same choice is applied to the count text and its icon.
         vh.posterName.setTextColor(vh.visited ? expiredColor : posterNameColor);

         // getColumnIndex returns -1 for a missing column, and getInt(-1) then throws, so the
         // cursor must contain threads_comment_count.
         int count = cursor.getInt(cursor.getColumnIndex("threads_comment_count"));
         vh.commentCount.setText(String.valueOf(count));
         vh.commentCount.setTextColor(vh.visited ? expiredColor : commentCountColor);
         Drawable commentCount = vh.visited ? expiredCommentIcon : commentIcon;
         // The icon goes in the start slot, which is on the left in left-to-right layouts, and is
         // given its own intrinsic size.
         vh.commentCount.setCompoundDrawablesRelativeWithIntrinsicBounds(commentCount, null, null, null);

         String title = cursor.getString(cursor.getColumnIndex("threads_title"));
         vh.title.setText(title);
         // The image always gets a local placeholder resource chosen from vh.endTime; no remote
         // image is loaded here.
         int defaultCard = CoroutineUtilsKt.getPlaceholderResource(56, vh.endTime);
         vh.image.setImageResource(defaultCard);
      } else {
         // On error the title shows a fixed message, and the count, poster name and icon are
         // cleared so no values from a recycled row remain. The image is not reset.
         vh.title.setText(R.string.content_display_error);
         vh.commentCount.setText(null);
         vh.posterName.setText(null);
         vh.commentCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
      }
   }

   @Override
   public PreviewFeedbackHolder createHolder(View view) {
      return new PreviewFeedbackHolder(view);
   }
}
