package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.destinations.DestinationRecord;

/**
 * Base for activity rows: an icon, a second line and the activity id, which is -1 until bound.
 */
public abstract class ActivityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView topLeftIcon;
    public final TextView secondLine;
    public long activityId = -1;
    public boolean read;

    public final DestinationRecord destination;

    public ActivityViewHolder(View view) {
        super(view);
        topLeftIcon = (ImageView) view.findViewById(R.id.pepper_activity_top_left_icon);
        secondLine = (TextView) view.findViewById(R.id.pepper_activity_second_line);
        // Each holder gets its own record, so nothing is shared between rows.
        destination = new DestinationRecord();
    }
}
