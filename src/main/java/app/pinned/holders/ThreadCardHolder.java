/*
 * Abstract holder for a thread card: it finds the author, status and action views once, keeps
 * expanded, shared and timestamp state for binding, and hides the save-for-later button and label
 * at construction.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

public abstract class ThreadCardHolder extends RecyclerView.ViewHolder {
    public final ImageView userImage;
    public final ImageView bestBadge;
    public final ForegroundImageView followButton;
    public final TextView userName;
    public final TextView dateSubmitted;

    /**
     * Held as a plain View with no cast, so any view type under this id works.
     */
    public final View statusBackground;
    public final ImageView statusIcon;
    public final TextView statusText;

    /**
     * The three action buttons use the with_text ids and are cast to ImageButton; a view of
     * another type under these ids makes the cast throw ClassCastException.
     */
    public final ImageButton subscribeButton;
    public final ImageButton shareButton;
    public final ImageButton goToLastCommentButton;

    public final TextView subscribeText;

    public boolean expanded;
    public boolean shared;
    /**
     * timestamp starts at -1 as an unset marker and expanded and shared start false; all three
     * keep their last values when the holder is recycled.
     */
    public long timestamp = -1L;


    public ThreadCardHolder(View itemView) {
        super(itemView);

        userImage = (ImageView) itemView.findViewById(R.id.thread_user_image);
        bestBadge = (ImageView) itemView.findViewById(R.id.thread_best_badge);
        followButton = (ForegroundImageView) itemView.findViewById(R.id.thread_user_follow);
        userName = (TextView) itemView.findViewById(R.id.thread_user_name);
        dateSubmitted = (TextView) itemView.findViewById(R.id.thread_date_submitted);

        statusBackground = itemView.findViewById(R.id.thread_status_bg);
        statusIcon = (ImageView) itemView.findViewById(R.id.thread_status_icon);
        statusText = (TextView) itemView.findViewById(R.id.thread_status_text);

        subscribeButton = (ImageButton) itemView.findViewById(R.id.thread_subscribe_button_with_text);
        shareButton = (ImageButton) itemView.findViewById(R.id.thread_share_button_with_text);
        goToLastCommentButton = (ImageButton) itemView.findViewById(R.id.thread_go_to_last_comment_with_text);

        subscribeText = (TextView) itemView.findViewById(R.id.thread_subscribe_text);
        final TextView shareText = (TextView) itemView.findViewById(R.id.thread_share_text);
        final TextView goToLastCommentText = (TextView) itemView.findViewById(R.id.thread_go_to_last_comment_text);

        //hide the save for later views
        itemView.findViewById(R.id.thread_save_for_later_button_with_text).setVisibility(View.GONE);
        itemView.findViewById(R.id.thread_save_for_later_text).setVisibility(View.GONE);
    }
}
