/*
 * Relays a click to the owner adapter's listener as an update click, casting that listener to
 * UpdateClickCallback and taking the ThreadUpdateCountHolder from the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ThreadUpdateCountHolder;

public class ListClickListener implements View.OnClickListener {

    public final ThreadUpdateCardAdapter owner;

    public ListClickListener(ThreadUpdateCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ThreadUpdateCardAdapter.UpdateClickCallback callback = (ThreadUpdateCardAdapter.UpdateClickCallback) owner.listener;
        callback.onUpdateClick(view, (ThreadUpdateCountHolder) view.getTag());
    }

}
