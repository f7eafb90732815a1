package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Abstract thread header holder that adds the submitted-date text, which ThreadSummaryViewHolder
 * builds on.
 */
public abstract class ThreadMetaViewHolder extends ThreadHeaderBaseHolder {

    public final TextView threadDateSubmitted;

    public ThreadMetaViewHolder(final View itemView) {
        super(itemView);

        this.threadDateSubmitted = (TextView) itemView.findViewById(R.id.thread_date_submitted);
    }
}
