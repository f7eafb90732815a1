package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

/**
 * Sends a tap on an additional info's like button to the row listener. The view's tag must be the row's AdditionalInfoHolder.
 */
public class AdditionalInfoLikeClickListener implements View.OnClickListener {
    public final ThreadRowStyle style;

    public AdditionalInfoLikeClickListener(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onLikeClick(v, (AdditionalInfoHolder) v.getTag());
    }
}
