package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

/**
 * Sends a tap on an additional info's options button to the row listener. The view's tag must be the row's AdditionalInfoHolder.
 */
public class AdditionalInfoOptionsClickListener implements View.OnClickListener {
    public final ThreadRowStyle style;

    public AdditionalInfoOptionsClickListener(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onOptionsClick(v, (AdditionalInfoHolder) v.getTag());
    }
}
