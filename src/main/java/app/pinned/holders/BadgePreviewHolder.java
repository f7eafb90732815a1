/*
 * Preview holder for a badge: on top of what ThreadPreviewBase sets up, it finds the badge image,
 * title and description views in the item layout once.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public class BadgePreviewHolder extends ThreadPreviewBase {
    public final ImageView image;
    public final TextView title;
    public final TextView description;

    public BadgePreviewHolder(View itemView) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.pepper_activity_badge_preview_image);
        title = (TextView) itemView.findViewById(R.id.pepper_activity_badge_preview_title);
        description = (TextView) itemView.findViewById(R.id.pepper_activity_badge_preview_description);
    }
}
