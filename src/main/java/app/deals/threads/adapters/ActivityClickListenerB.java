/*
 * Forwards a click on a conversation row to the style's listener as a user click, passing the
 * holder stored in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ConversationViewHolder;

public class ActivityClickListenerB implements View.OnClickListener {
    public final ConversationRowStyle style;

    public ActivityClickListenerB(ConversationRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onUserClick(view,
                (ConversationViewHolder) view.getTag());
    }
}
