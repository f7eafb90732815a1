package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ThreadRowState;
import app.pinned.holders.MessageTimeHolder;

/**
 * Sends a tap on a message that failed to send to the row callback's tertiary action (its menu). The view's tag must be the row's MessageTimeHolder.
 */
public class FailedMessageClickListener implements View.OnClickListener {
    public final ThreadRowState owner;

    public FailedMessageClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onTertiaryAction((MessageTimeHolder) v.getTag());
    }
}
