/*
 * Sends a click to the owner's callback as the secondary action, using the MessageTimeHolder
 * stored in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageTimeHolder;

public class ThreadClickListener2 implements View.OnClickListener {
    public final ThreadRowState owner;

    public ThreadClickListener2(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onSecondaryAction((MessageTimeHolder) v.getTag());
    }
}
