/*
 * Abstract ExpandableViewHolder that adds the submitted-date and group-label text views used by
 * the thread info subclasses.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public abstract class ThreadInfoHolder extends ExpandableViewHolder {
    public final TextView submittedDate;
    public final TextView groupLabel;

    public ThreadInfoHolder(View itemView) {
        super(itemView);

        submittedDate = (TextView) itemView.findViewById(R.id.thread_date_submitted);
        groupLabel = (TextView) itemView.findViewById(R.id.discussion_thread_group);
    }
}
