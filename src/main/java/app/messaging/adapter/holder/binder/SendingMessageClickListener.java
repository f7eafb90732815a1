package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ThreadRowState;
import app.pinned.holders.MessageTimeHolder;

/**
 * Sends a tap on a message still being sent to the row callback's secondary action. The view's tag must be the row's MessageTimeHolder.
 */
public class SendingMessageClickListener implements View.OnClickListener {
    public final ThreadRowState owner;

    public SendingMessageClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onSecondaryAction((MessageTimeHolder) v.getTag());
    }
}
