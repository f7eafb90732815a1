package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ConversationRowStyle;
import app.pinned.holders.ConversationViewHolder;

/**
 * Sends a tap on a conversation's avatar to the row listener, which opens the user's profile. The view's tag must be the row's ConversationViewHolder.
 */
public class ConversationAvatarClickHandler implements View.OnClickListener {
    public final ConversationRowStyle style;

    public ConversationAvatarClickHandler(ConversationRowStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        style.listener.onUserClick(v, (ConversationViewHolder) v.getTag());
    }
}
