package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

/**
 * Holds a user card row: the avatar, best badge, name, join date and a follow button, plus the
 * bound user's id and whether that user is followed by me.
 */
public class UserCardViewHolder extends RecyclerView.ViewHolder {

    public long userId;
    public boolean isFollowedByMe;

    public final ImageView userImage;
    public final ImageView userBadgeImage;
    public final TextView userNameText;
    public final TextView userDateJoinedText;
    public final ForegroundImageView followButton;

    public UserCardViewHolder(final View itemView) {
        super(itemView);

        // The value -1 marks that no user is bound; isFollowedByMe starts false by default.
        this.userId = -1;

        this.userImage = itemView.findViewById(R.id.user_image);
        this.userBadgeImage = itemView.findViewById(R.id.user_best_badge);
        this.userNameText = itemView.findViewById(R.id.user_name);
        this.userDateJoinedText = itemView.findViewById(R.id.user_date_joined);

        this.followButton = itemView.findViewById(R.id.user_follow);
    }
}
