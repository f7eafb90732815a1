/*
 * Holds the submitted, updated and resubmitted date views of a thread.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class ThreadDatesHolder extends RecyclerView.ViewHolder {
    public final TextView dateSubmitted;
    public final TextView updated;
    public final TextView dateResubmitted;

    /**
     * Starts at -1 as an unset marker; the int literal -1 widens to the same long value as the -1L
     * used elsewhere.
     */
    public long updatedAt = -1;

    public ThreadDatesHolder(View itemView) {
        super(itemView);

        dateSubmitted = (TextView) itemView.findViewById(R.id.thread_date_submitted);
        updated = (TextView) itemView.findViewById(R.id.thread_updated);
        dateResubmitted = (TextView) itemView.findViewById(R.id.thread_date_resubmitted);
    }
}
