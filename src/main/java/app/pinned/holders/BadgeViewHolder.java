package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds one badge row: image, title, description, date, locked text and progress.
 */
public class BadgeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView badgeImage;
    public final TextView badgeTitle;
    public final ProgressBar badgeProgressBar;
    public final TextView badgeDescription;
    public final TextView badgeDate;
    public final TextView badgeLocked;
    public final TextView badgeProgress;

    public BadgeViewHolder(final View itemView) {
        super(itemView);

        // The generic findViewById takes its type from each field, so a layout with a different
        // widget type for an id fails at assignment.
        this.badgeImage = itemView.findViewById(R.id.user_badge_image);
        this.badgeTitle = itemView.findViewById(R.id.user_badge_title);
        // The bar and the badgeProgress text are separate views; binding code sets each.
        this.badgeProgressBar = itemView.findViewById(R.id.user_badge_progress_bar);
        this.badgeDescription = itemView.findViewById(R.id.user_badge_description);
        this.badgeDate = itemView.findViewById(R.id.user_badge_date);
        this.badgeLocked = itemView.findViewById(R.id.user_badge_locked);
        this.badgeProgress = itemView.findViewById(R.id.user_badge_progress);
    }
}
