/*
 * Caches the views of one badge row: the image, name, description, earned date, locked label, and
 * a progress bar with a separate progress text. The generic findViewById takes the view type from
 * each field's declared type.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class BadgeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView nameView;
    public final ProgressBar progressBar;
    public final TextView descriptionView;
    public final TextView earnedDateView;
    public final TextView lockedView;
    public final TextView progressTextView;

    public BadgeViewHolder(final View itemView) {
        super(itemView);

        this.imageView = itemView.findViewById(R.id.user_badge_image);
        this.nameView = itemView.findViewById(R.id.user_badge_title);
        // The bar and the progressTextView text are separate views; binding code sets each.
        this.progressBar = itemView.findViewById(R.id.user_badge_progress_bar);
        this.descriptionView = itemView.findViewById(R.id.user_badge_description);
        this.earnedDateView = itemView.findViewById(R.id.user_badge_date);
        // The locked label and the earned date are separate views, and nothing here sets their
        // visibility, so binding code decides which one shows.
        this.lockedView = itemView.findViewById(R.id.user_badge_locked);
        this.progressTextView = itemView.findViewById(R.id.user_badge_progress);
    }
}
