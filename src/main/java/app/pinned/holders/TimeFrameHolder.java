/*
 * Holds the single text view that shows a time frame, found by id once when the holder is built.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class TimeFrameHolder extends RecyclerView.ViewHolder {
    public final TextView timeFrameText;

    public TimeFrameHolder(View itemView) {
        super(itemView);

        timeFrameText = (TextView) itemView.findViewById(R.id.time_frame);
    }
}
