/*
 * Extends the dated thread row with a third text line.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public class ActivityThirdLineViewHolder extends DateThreadViewHolder {

    public final TextView thirdLineText;

    public ActivityThirdLineViewHolder(final View itemView) {
        super(itemView);

        this.thirdLineText = (TextView) itemView.findViewById(R.id.pepper_activity_third_line);
        // Shown when the holder is built, so every row of this type starts with the line visible
        // until binding code hides it.
        this.thirdLineText.setVisibility(View.VISIBLE);
    }
}
