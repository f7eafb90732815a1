/*
 * Sends a long press to the owner's callback as the primary action, using the tagged
 * MessageTimeHolder. It returns true, so the press counts as handled and no ordinary click
 * follows.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageTimeHolder;

public class ThreadLongClickListener2 implements View.OnLongClickListener {

    public final ThreadRowState owner;

    public ThreadLongClickListener2(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onPrimaryAction((MessageTimeHolder) v.getTag());
        return true;
    }
}
