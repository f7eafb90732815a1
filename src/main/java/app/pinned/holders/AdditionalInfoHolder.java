/*
 * Caches the views of an additional-info row, found once by id at construction, along with mutable
 * per-row state that a binder writes when the row is bound to data.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

public class AdditionalInfoHolder extends RecyclerView.ViewHolder {
    public final TextView createdView;
    public final TextView bodyView;
    public final TextView usernameView;
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final Button likeCountView;

    public final Button likeButton;
    public final ForegroundImageView optionsButton;

    /**
     * -1 marks unset ids.
     */
    public long additionalInfoId = -1L;
    /**
     * Uses the same -1 convention as additionalInfoId; because a holder is recycled, both ids keep
     * the last bound values until they are overwritten.
     */
    public long userId = -1L;

    /**
     * These flags start false and, like the ids, keep the last bound row's values when the holder
     * is reused.
     */
    public boolean liked;
    public boolean contentVisible;
    public boolean hasProfileUserTypeBanner;
    public boolean userIgnored;

    public AdditionalInfoHolder(View itemView) {
        super(itemView);

        createdView = (TextView) itemView.findViewById(R.id.additional_info_created);
        bodyView = (TextView) itemView.findViewById(R.id.additional_info_content);
        usernameView = (TextView) itemView.findViewById(R.id.user_name);
        avatarView = (ImageView) itemView.findViewById(R.id.user_image);
        badgeView = (ImageView) itemView.findViewById(R.id.user_best_badge);
        likeCountView = (Button) itemView.findViewById(R.id.additional_info_like_count_button);

        likeButton = (Button) itemView.findViewById(R.id.additional_info_like_action);
        // The overflow action is cast to ForegroundImageView, so the view under that id must have
        // that type or the cast throws ClassCastException.
        optionsButton = (ForegroundImageView) itemView.findViewById(R.id.additional_info_overflow_action);
    }
}
