/*
 * Routes a view click to the action listener of an ActionLabelHolder, reading the row's
 * HeaderTitleHolder from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.HeaderTitleHolder;

public class ClickForwarder implements View.OnClickListener {

    public final ActionLabelHolder holder;

    public ClickForwarder(ActionLabelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onActionClick(v, (HeaderTitleHolder) v.getTag());
    }

}
