package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ConversationRowStyle;
import app.pinned.holders.ConversationViewHolder;

/**
 * Sends a tap on a conversation row to the row listener, which opens the conversation. The view's tag must be the row's ConversationViewHolder.
 */
public class ConversationClickHandler implements View.OnClickListener {
    public final ConversationRowStyle style;

    public ConversationClickHandler(ConversationRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onConversationClick(v, (ConversationViewHolder) v.getTag());
    }
}
