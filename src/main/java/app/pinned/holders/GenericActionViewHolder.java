package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Holds a simpler action row than ActionViewHolder: one image, one content text and a date, under
 * its own ids, on the same thread holder parent.
 */
public class GenericActionViewHolder extends ThreadViewHolder {

    public final ImageView imageView;
    public final TextView textView;
    public final TextView dateView;

    public GenericActionViewHolder(final View itemView) {
        super(itemView);

        this.imageView = (ImageView) itemView.findViewById(R.id.pepper_action_generic_image);
        this.textView = (TextView) itemView.findViewById(R.id.pepper_action_generic_content);
        this.dateView = (TextView) itemView.findViewById(R.id.pepper_action_generic_date);
    }
}
