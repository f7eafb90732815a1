/*
 * PreviewHolder that also finds the poster-name and comment-count text views of a feedback
 * preview, on top of the inherited image and title.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public class PreviewFeedbackHolder extends PreviewHolder {
    public final TextView posterName;
    public final TextView commentCount;

    public PreviewFeedbackHolder(View itemView) {
        super(itemView);

        posterName = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_poster_name);
        commentCount = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_comment_count);
    }
}
