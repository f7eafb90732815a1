package app.pinned.holders;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

/**
 * Extends the user card with its own follow flag and its own follow-button field.
 */
public class UserFollowViewHolder extends UserCardViewHolder {

    public final ForegroundImageView userFollowButton;

    public boolean isFollowed;

    public UserFollowViewHolder(View itemView) {
        super(itemView);

        // Uses the same id as the inherited followButton, so both fields point to one view.
        this.userFollowButton = (ForegroundImageView) itemView.findViewById(R.id.user_follow);
        this.isFollowed = false;
    }
}
