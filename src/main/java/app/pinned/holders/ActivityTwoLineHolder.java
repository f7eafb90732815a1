/*
 * Abstract base for the two-line activity holders: it finds the first and third line views once,
 * and each subclass then sets their visibility.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public abstract class ActivityTwoLineHolder extends CardThreadViewHolder {
    public final TextView firstLine;
    public final TextView thirdLine;

    public ActivityTwoLineHolder(View itemView) {
        super(itemView);

        firstLine = (TextView) itemView.findViewById(R.id.pepper_activity_first_line);
        thirdLine = (TextView) itemView.findViewById(R.id.pepper_activity_third_line);
    }
}
