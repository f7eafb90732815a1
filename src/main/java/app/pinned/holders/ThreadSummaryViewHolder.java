package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Adds the poster's name and image and a comment-count button to the meta header holder, so a
 * summary row has these views plus the inherited submitted date.
 */
public class ThreadSummaryViewHolder extends ThreadMetaViewHolder {

    public final TextView threadUsername;
    public final ImageView threadUserImage;
    public final Button threadCommentCountButton;

    public ThreadSummaryViewHolder(final View itemView) {
        super(itemView);

        this.threadUsername = (TextView) itemView.findViewById(R.id.thread_username);
        this.threadUserImage = (ImageView) itemView.findViewById(R.id.thread_user_image);
        this.threadCommentCountButton = (Button) itemView.findViewById(R.id.thread_comment_count);
    }
}
