/*
 * Forwards a long-press to the owner's callback as onPrimaryAction, passing the holder taken from
 * the view tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageTimeHolder;

public class ThreadLongClickListener implements View.OnLongClickListener {
    public final ThreadRowState owner;

    public ThreadLongClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onPrimaryAction(((MessageTimeHolder) v.getTag()));
        // Returning true consumes the long-press, so no normal click follows it.
        return true;
    }
}
