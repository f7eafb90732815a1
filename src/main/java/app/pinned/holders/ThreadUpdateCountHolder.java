/*
 * ThreadUpdateHolder that adds a divider and an update-count container holding the count and
 * other-updates text views.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public class ThreadUpdateCountHolder extends ThreadUpdateHolder {
    public final View divider;
    public final View updateCountContainer;
    public final TextView updateCount;
    public TextView otherUpdates;

    public ThreadUpdateCountHolder(View itemView) {
        super(itemView);

        divider = itemView.findViewById(R.id.thread_update_divider);
        updateCountContainer = itemView.findViewById(R.id.thread_update_update_count_container);
        // Both texts are searched inside the container, so they must be its descendants; a missing
        // container id leaves it null and throws NullPointerException here.
        otherUpdates = (TextView) updateCountContainer.findViewById(R.id.thread_update_other_updates);
        updateCount = (TextView) updateCountContainer.findViewById(R.id.thread_update_update_count);
    }
}
