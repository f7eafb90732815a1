/*
 * Holds the five views of an action row, an image and text views for the user name, the action
 * caption, a date and a thread title. Each is looked up once here, so binding code can set them
 * without searching again.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public class ActionViewHolder extends ThreadViewHolder {

    public final ImageView imageView;
    public final TextView usernameView;
    public final TextView actionView;
    public final TextView dateView;
    public final TextView titleView;

    public ActionViewHolder(final View itemView) {
        super(itemView);

        // Each cast throws ClassCastException if the layout has a different view type under that
        // id.
        this.imageView = (ImageView) itemView.findViewById(R.id.pepper_action_image);
        this.usernameView = (TextView) itemView.findViewById(R.id.pepper_action_username);
        this.actionView = (TextView) itemView.findViewById(R.id.pepper_action_caption);
        this.dateView = (TextView) itemView.findViewById(R.id.pepper_action_date);
        this.titleView = (TextView) itemView.findViewById(R.id.pepper_action_thread_title);
    }
    
}
