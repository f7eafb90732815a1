/*
 * Forwards a click to the thread row style's listener as an options click, passing the
 * AdditionalInfoHolder stored in the view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.AdditionalInfoHolder;

public class ForwardingClickListenerB implements View.OnClickListener {
    public final ThreadRowStyle style;

    public ForwardingClickListenerB(ThreadRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onOptionsClick(view, (AdditionalInfoHolder) view.getTag());
    }
}
