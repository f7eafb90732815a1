/*
 * Forwards a click to the thread row style's listener as a user image click, passing the
 * AdditionalInfoHolder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

public class ForwardingClickListenerA implements View.OnClickListener {
    public final ThreadRowStyle style;

    public ForwardingClickListenerA(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onUserImageClick(view, (AdditionalInfoHolder) view.getTag());
    }
}
