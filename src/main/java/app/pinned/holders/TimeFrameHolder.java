package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Shows a single time frame label.
 */
public class TimeFrameHolder extends RecyclerView.ViewHolder {
    public final TextView timeFrame;

    public TimeFrameHolder(View itemView) {
        super(itemView);

        timeFrame = (TextView) itemView.findViewById(R.id.time_frame);
    }
}
