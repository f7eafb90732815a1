package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Adds a location icon, a header and a text to the thread description holder. The three views are
 * looked up once, and their contents are left to binding code.
 */
public class LocationViewHolder extends ThreadDescriptionHolder {

    public final ImageView locationIcon;
    public final TextView locationHeader;
    public final TextView locationText;

    public LocationViewHolder(final View itemView) {
        super(itemView);

        this.locationIcon = (ImageView) itemView.findViewById(R.id.deal_thread_location_display_icon);
        this.locationHeader = (TextView) itemView.findViewById(R.id.deal_thread_location_display_header);
        this.locationText = (TextView) itemView.findViewById(R.id.deal_thread_location_display);
    }
}
