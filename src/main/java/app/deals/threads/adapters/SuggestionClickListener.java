/*
 * Reports a click as onTertiaryAction on the owning ThreadRowState's callback, passing the
 * MessageTimeHolder read from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.MessageTimeHolder;

public class SuggestionClickListener implements View.OnClickListener {
    public final ThreadRowState owner;

    public SuggestionClickListener(ThreadRowState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.callback.onTertiaryAction((MessageTimeHolder) view.getTag());
    }
}
