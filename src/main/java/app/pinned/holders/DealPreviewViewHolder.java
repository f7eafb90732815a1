/*
 * Extends PreviewHolder with a deal's price, shipping costs, merchant and a divider view. Each is
 * found once by id, so binding code reaches them without repeated lookups.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

public class DealPreviewViewHolder extends PreviewHolder {

    public final TextView previewPrice;
    public final TextView previewShippingCosts;
    public final TextView previewMerchant;
    public final View previewDivider;

    public DealPreviewViewHolder(View view) {
        super(view);

        previewPrice = view.findViewById(R.id.pepper_activity_deal_preview_price);
        previewShippingCosts = view.findViewById(R.id.pepper_activity_deal_preview_shipping_costs);
        previewDivider = view.findViewById(R.id.pepper_activity_deal_preview_divider);
        previewMerchant = view.findViewById(R.id.pepper_activity_deal_preview_merchant);
    }
}
