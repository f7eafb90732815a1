package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Holds the image, content and date of a generic action row.
 */
public class GenericActionViewHolder extends ThreadViewHolder {

    public final ImageView genericActionImage;
    public final TextView genericActionContent;
    public final TextView genericActionDate;

    public GenericActionViewHolder(final View itemView) {
        super(itemView);

        // Each lookup is cast, so the layout must give these ids the matching widget types.
        this.genericActionImage = (ImageView) itemView.findViewById(R.id.pepper_action_generic_image);
        this.genericActionContent = (TextView) itemView.findViewById(R.id.pepper_action_generic_content);
        this.genericActionDate = (TextView) itemView.findViewById(R.id.pepper_action_generic_date);
    }
}
