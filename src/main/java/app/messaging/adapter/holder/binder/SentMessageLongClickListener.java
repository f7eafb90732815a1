package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ThreadRowState;
import app.pinned.holders.MessageTimeHolder;

/**
 * Sends a long press on one of the user's sent messages to the row callback's primary action (selection). The view's tag must be the row's MessageTimeHolder.
 */
public class SentMessageLongClickListener implements View.OnLongClickListener {
    public final ThreadRowState owner;

    public SentMessageLongClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onPrimaryAction((MessageTimeHolder) v.getTag());
        // The long press is consumed, so no click follows it.
        return true;
    }
}
