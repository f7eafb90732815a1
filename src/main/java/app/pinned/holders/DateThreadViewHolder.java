/*
 * Extends the activity row holder with its date text view, found once by id.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public abstract class DateThreadViewHolder extends ActivityViewHolder {

    public final TextView date;

    public DateThreadViewHolder(View view) {
        super(view);

        date = view.findViewById(R.id.pepper_activity_date);
    }
}
