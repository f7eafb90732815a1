package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ThreadRowState;
import app.pinned.holders.MessageTimeHolder;

/**
 * Sends a tap on one of the user's sent messages to the row callback's secondary action. The view's tag must be the row's MessageTimeHolder.
 */
public class SentMessageClickListener implements View.OnClickListener {
    public final ThreadRowState owner;

    public SentMessageClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onSecondaryAction((MessageTimeHolder) v.getTag());
    }
}
