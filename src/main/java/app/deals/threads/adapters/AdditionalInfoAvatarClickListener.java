package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

/**
 * Sends a tap on an additional info author's avatar to the row listener. The view's tag must be the row's AdditionalInfoHolder.
 */
public class AdditionalInfoAvatarClickListener implements View.OnClickListener {
    public final ThreadRowStyle style;

    public AdditionalInfoAvatarClickListener(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onUserImageClick(v, (AdditionalInfoHolder) v.getTag());
    }
}
