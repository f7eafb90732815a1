/*
 * Holds a label string resolved once from a string resource, paired with the listener that
 * receives clicks on that label along with the clicked view and its header holder.
 */
package app.deals.threads.adapters;

import android.content.res.Resources;
import android.view.View;

import app.pinned.holders.HeaderTitleHolder;

public class ActionLabelHolder {

    public String text;

    public final ActionLabelClickListener listener;

    public ActionLabelHolder(Resources res, int actionLabel, ActionLabelClickListener listener) {
        this.listener = listener;
        this.text = res.getString(actionLabel);
    }

    public interface ActionLabelClickListener {

        void onActionClick(View v, HeaderTitleHolder vh);

    }

}
