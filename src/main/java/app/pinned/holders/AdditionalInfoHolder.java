package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

/**
 * Shows additional info with author, like controls and an overflow menu.
 */
public class AdditionalInfoHolder extends RecyclerView.ViewHolder {
    public final TextView createdText;
    public final TextView contentText;
    public final TextView userName;
    public final ImageView userImage;
    public final ImageView userBadge;
    public final Button likeCountButton;

    public final Button likeButton;
    public final ForegroundImageView overflowButton;

    /**
     * -1 marks unset times.
     */
    public long createdAt = -1L;
    public long modifiedAt = -1L;

    /**
     * Flags are per-item state and must be reassigned on every bind, because holders are recycled.
     */
    public boolean liked;
    public boolean pinned;
    public boolean hidden;

    public AdditionalInfoHolder(View itemView) {
        super(itemView);

        createdText = (TextView) itemView.findViewById(R.id.additional_info_created);
        contentText = (TextView) itemView.findViewById(R.id.additional_info_content);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        userImage = (ImageView) itemView.findViewById(R.id.user_image);
        userBadge = (ImageView) itemView.findViewById(R.id.user_best_badge);
        // The like count and the like action are two separate buttons; updating one does not
        // refresh the other.
        likeCountButton = (Button) itemView.findViewById(R.id.additional_info_like_count_button);

        likeButton = (Button) itemView.findViewById(R.id.additional_info_like_action);
        overflowButton = (ForegroundImageView) itemView.findViewById(R.id.additional_info_overflow_action);
    }
}
