/*
 * Forwards a click to the thread row style's listener as a like count click, passing the
 * AdditionalInfoHolder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

public class ForwardingClickListenerC implements View.OnClickListener {
    public final ThreadRowStyle style;

    public ForwardingClickListenerC(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onLikeCountClick(view, (AdditionalInfoHolder) view.getTag());
    }
}
