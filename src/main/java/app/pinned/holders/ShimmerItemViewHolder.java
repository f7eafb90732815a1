package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Adds the first line, where a row that cannot show its content says so.
 */
public class ShimmerItemViewHolder extends ActivityViewHolder {
    public final TextView text;

    public ShimmerItemViewHolder(final View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.pepper_activity_first_line);
    }
}
