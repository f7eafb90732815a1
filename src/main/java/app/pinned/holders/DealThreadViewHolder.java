/*
 * Holds the views of a deal row, all looked up once by id so binding code sets them directly.
 * These are the title, prices, shipping, voucher code, temperature, merchant, vote buttons and
 * action button. The holder also keeps per-row values that binding fills in. The three time fields
 * start at -1, as merchantId does, until a bind sets them.
 */
package app.pinned.holders;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.widget.VoucherCodeTextView;
import com.preisjaeger.R;

public class DealThreadViewHolder extends SaveForLaterViewHolder {

    public long createdTime = -1;
    public long lastActivityTime = -1;
    public long updatedTime = -1;
    /**
     * The row's merchant (-1 without one) and thread type, set on bind for the click handlers.
     */
    public long merchantId = -1;
    public long dealType;

    public final TextView title;
    public final TextView price;
    public final TextView nextBestPrice;
    public final TextView priceDiscount;
    public final TextView shippingCosts;
    public final TextView temperature;
    public final TextView merchant;
    public final ImageView temperatureIcon;

    public final ImageButton voteUpButton;
    public final ImageButton voteDownButton;
    public final Button actionButton;

    public final VoucherCodeTextView voucherCode;

    public DealThreadViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.deal_thread_title);
        price = view.findViewById(R.id.deal_thread_price);
        nextBestPrice = view.findViewById(R.id.deal_thread_next_best_price);
        priceDiscount = view.findViewById(R.id.deal_thread_price_discount);
        shippingCosts = view.findViewById(R.id.deal_thread_shipping_costs);
        voucherCode = view.findViewById(R.id.deal_thread_voucher_code);
        temperature = view.findViewById(R.id.deal_thread_temperature);
        voteUpButton = view.findViewById(R.id.deal_thread_vote_plus);
        voteDownButton = view.findViewById(R.id.deal_thread_vote_minus);
        temperatureIcon = view.findViewById(R.id.deal_thread_temperature_icon);
        merchant = view.findViewById(R.id.deal_thread_merchant);
        view.findViewById(R.id.thread_detail_divider_1);
        actionButton = view.findViewById(R.id.deal_thread_get_deal);

        // setPaintFlags replaces every paint flag, so anti-aliasing is listed together with the
        // strike-through. Setting it once here means no bind has to repeat it.
        nextBestPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
