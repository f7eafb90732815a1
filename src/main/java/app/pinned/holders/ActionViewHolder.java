package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Holds the image, user, caption, date and thread title of an action row.
 */
public class ActionViewHolder extends ThreadViewHolder {

    public final ImageView actionImage;
    public final TextView actionUsername;
    public final TextView actionCaption;
    public final TextView actionDate;
    public final TextView actionThreadTitle;

    public ActionViewHolder(final View itemView) {
        super(itemView);

        // Each lookup is cast, so the layout must give each id the matching widget type; a
        // mismatch fails at construction.
        this.actionImage = (ImageView) itemView.findViewById(R.id.pepper_action_image);
        this.actionUsername = (TextView) itemView.findViewById(R.id.pepper_action_username);
        this.actionCaption = (TextView) itemView.findViewById(R.id.pepper_action_caption);
        this.actionDate = (TextView) itemView.findViewById(R.id.pepper_action_date);
        this.actionThreadTitle = (TextView) itemView.findViewById(R.id.pepper_action_thread_title);
    }
    
}
