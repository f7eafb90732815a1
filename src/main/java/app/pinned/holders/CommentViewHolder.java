/*
 * Holds one comment row: the author's avatar, best badge and name, the body, the posting time, a
 * status text with its constraint-layout group, a like count, like, quote and overflow buttons,
 * and mutable flags and ids that binding code sets for each comment.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * These four flags start false and are never reset here, so each bind must set them, or a
     * recycled row keeps the values of the comment it showed last.
     */
    public boolean isExpanded;
    public boolean contentVisible;
    public boolean userIgnored;
    public boolean hasProfileUserTypeBanner;
    /**
     * -1 means no comment has been bound yet.
     */
    public long commentId = -1;
    /**
     * Starts at -1 until a user is bound, like commentId.
     */
    public long userId = -1;
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final TextView usernameView;
    public final TextView bodyView;
    public final TextView postedView;
    public final Button likeCountView;
    public final Button likeButton;
    public final Button quoteButton;
    public final ForegroundImageView moreButton;
    public final TextView statusView;
    /**
     * A Group changes the visibility of all the views it references together, so hiding
     * statusContainer hides the whole status area at once.
     */
    public final Group statusContainer;

    public CommentViewHolder(View itemView) {
        super(itemView);

        this.avatarView = (ImageView) itemView.findViewById(R.id.user_image);
        this.badgeView = (ImageView) itemView.findViewById(R.id.user_best_badge);
        this.usernameView = (TextView) itemView.findViewById(R.id.user_name);
        this.bodyView = (TextView) itemView.findViewById(R.id.comment_content);
        this.postedView = (TextView) itemView.findViewById(R.id.comment_posted);
        this.likeCountView = (Button) itemView.findViewById(R.id.comment_like_count_button);
        this.likeButton = (Button) itemView.findViewById(R.id.comment_like_action);
        this.quoteButton = (Button) itemView.findViewById(R.id.comment_quote_action);
        this.moreButton = (ForegroundImageView) itemView.findViewById(R.id.comment_overflow_action);
        this.statusView = (TextView) itemView.findViewById(R.id.comment_status);
        this.statusContainer = (Group) itemView.findViewById(R.id.comment_status_group);
    }
}
