package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

/**
 * Holds a comment row plus per-row state that the binding code reads and writes.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * These flags start false and are not reset here, so each bind must set them for the item now
     * shown.
     */
    public boolean isExpanded;
    public boolean isSelected;
    public boolean isLiked;
    /**
     * -1 means no timestamp has been bound yet.
     */
    public long commentTimestamp = -1;
    public long editTimestamp = -1;
    public final ImageView userImage;
    public final ImageView userBestBadge;
    public final TextView userName;
    public final TextView commentContent;
    public final TextView commentPosted;
    public final Button commentLikeCountButton;
    public final Button commentLikeButton;
    public final Button commentQuoteButton;
    public final ForegroundImageView commentOverflowButton;
    public final TextView commentStatus;
    public final Group commentStatusGroup;

    public CommentViewHolder(View itemView) {
        super(itemView);

        this.userImage = (ImageView) itemView.findViewById(R.id.user_image);
        this.userBestBadge = (ImageView) itemView.findViewById(R.id.user_best_badge);
        this.userName = (TextView) itemView.findViewById(R.id.user_name);
        this.commentContent = (TextView) itemView.findViewById(R.id.comment_content);
        this.commentPosted = (TextView) itemView.findViewById(R.id.comment_posted);
        this.commentLikeCountButton = (Button) itemView.findViewById(R.id.comment_like_count_button);
        this.commentLikeButton = (Button) itemView.findViewById(R.id.comment_like_action);
        this.commentQuoteButton = (Button) itemView.findViewById(R.id.comment_quote_action);
        // The overflow action is cast to ForegroundImageView, so the layout must declare that
        // widget type for this id.
        this.commentOverflowButton = (ForegroundImageView) itemView.findViewById(R.id.comment_overflow_action);
        this.commentStatus = (TextView) itemView.findViewById(R.id.comment_status);
        // A ConstraintLayout Group, so setting its visibility shows or hides every view it
        // references.
        this.commentStatusGroup = (Group) itemView.findViewById(R.id.comment_status_group);
    }
}
