/*
 * Forwards a click to the thread row style's listener as a like click, passing the
 * AdditionalInfoHolder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

public class ForwardingClickListenerD implements View.OnClickListener {
    public final ThreadRowStyle style;

    public ForwardingClickListenerD(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onLikeClick(view, (AdditionalInfoHolder) view.getTag());
    }
}
