/*
 * Supplies the col_suggestion_deal_thread layout to LayoutRowAdapter, which receives the host, the
 * DealThreadPreview binder and the row size.
 */
package app.deals.threads.adapters;

import com.preisjaeger.R;

import app.pinned.holders.DealPreviewViewHolder;

public class DealThreadPreviewFactory extends LayoutRowAdapter<DealThreadPreview, DealPreviewViewHolder> {

    public DealThreadPreviewFactory(ThreadListenerHost host, DealThreadPreview binder, int width, int height) {
        super(host, binder, width, height);
    }

    @Override
    public int getLayoutId() {
        return R.layout.col_suggestion_deal_thread;
    }
}
