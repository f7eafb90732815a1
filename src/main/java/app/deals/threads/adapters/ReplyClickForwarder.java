/*
 * Click listener that casts the clicked view's tag to TextViewHolder and passes the view and
 * holder to the onRowClick callback of the ListRowConfig's listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.TextViewHolder;

public class ReplyClickForwarder implements View.OnClickListener {

    public final ListRowConfig holder;

    public ReplyClickForwarder(ListRowConfig holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final TextViewHolder currentHolder = (TextViewHolder) v.getTag();
        holder.listener.onRowClick(v, currentHolder);
    }
}
