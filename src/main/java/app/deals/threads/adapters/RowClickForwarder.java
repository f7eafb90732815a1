package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ChoiceHolder;

/**
 * Forwards taps to onOfCourseClick. The view tag must be a ChoiceHolder.
 */
public class RowClickForwarder implements View.OnClickListener {

    public final ThreadActionHolder holder;

    public RowClickForwarder(ThreadActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ChoiceHolder currentHolder = (ChoiceHolder) v.getTag();
        holder.listener.onOfCourseClick(v, currentHolder);
    }
}
