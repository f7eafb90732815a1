/*
 * Forwards a click on a conversation row to the style's listener as a conversation click, passing
 * the holder stored in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ConversationViewHolder;

public class ActivityClickListenerA implements View.OnClickListener {
    public final ConversationRowStyle style;

    public ActivityClickListenerA(ConversationRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.listener.onConversationClick(view,
                (ConversationViewHolder) view.getTag());
    }
}
