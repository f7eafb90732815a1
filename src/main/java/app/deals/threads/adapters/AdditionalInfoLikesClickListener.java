package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

/**
 * Sends a tap on an additional info's like count to the row listener. The view's tag must be the row's AdditionalInfoHolder.
 */
public class AdditionalInfoLikesClickListener implements View.OnClickListener {
    public final ThreadRowStyle style;

    public AdditionalInfoLikesClickListener(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onLikeCountClick(v, (AdditionalInfoHolder) v.getTag());
    }
}
