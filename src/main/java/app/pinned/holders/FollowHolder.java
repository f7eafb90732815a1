/*
 * UserCardViewHolder with a follow icon and a following flag that starts false and keeps its value
 * across reuse until it is reset.
 */
package app.pinned.holders;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

public class FollowHolder extends UserCardViewHolder {
    public final ForegroundImageView followIcon;

    public boolean following = false;

    public FollowHolder(View itemView) {
        super(itemView);
        followIcon = (ForegroundImageView) itemView.findViewById(R.id.user_follow);
    }
}
