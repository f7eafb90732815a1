/*
 * Holds an event row's icon, title, countdown and background views plus the event URL, and gives
 * each holder its own transparent placeholder drawable and impression DestinationRecord.
 */
package app.pinned.holders;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.destinations.DestinationRecord;
import com.preisjaeger.R;

public class EventHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder gets its own ColorDrawable, so a change to it in one row does not reach another;
     * Color.TRANSPARENT makes it draw nothing.
     */
    public final ColorDrawable placeholderColor = new ColorDrawable(Color.TRANSPARENT);
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView countdownView;
    public final ImageView backgroundView;
    public final DestinationRecord impressionTracker;

    /**
     * Null until a binder assigns it; a recycled holder keeps the previous event's URL until it is
     * rebound.
     */
    public String eventUrl;

    public EventHolder(View itemView) {
        super(itemView);

        iconView = (ImageView) itemView.findViewById(R.id.event_icon);
        titleView = (TextView) itemView.findViewById(R.id.event_title);
        countdownView = (TextView) itemView.findViewById(R.id.event_countdown);
        backgroundView = (ImageView) itemView.findViewById(R.id.event_background);

        impressionTracker = new DestinationRecord();
    }
}
