/*
 * Deal row holder that PinnedThreadsAdapter creates and binds for card-style pinned deal rows. It
 * adds to ThreadItem the link button, merchant, price and shipping texts, poster image and name,
 * date and status texts, save button and comment count.
 */
package app.pinned.holders;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public class ExpiredThreadViewHolder extends ThreadItem {


    public final Button dealLinkButton;
    public final TextView merchant;
    public final TextView nextBestPrice;
    public final TextView shippingPrice;
    public final ImageView userImage;
    public final TextView username;
    public final TextView priceDiscount;
    public final TextView dateInfo;
    public final TextView statusText;
    public final ImageButton saveButton;
    public final Button commentCount;

    public ExpiredThreadViewHolder(View view) {
        super(view);

        dateInfo = view.findViewById(R.id.thread_expired);
        statusText = view.findViewById(R.id.thread_status_text);

        dealLinkButton = view.findViewById(R.id.deal_thread_get_deal);
        username = view.findViewById(R.id.thread_username);
        userImage = view.findViewById(R.id.thread_user_image);
        merchant = view.findViewById(R.id.deal_thread_merchant);
        nextBestPrice = view.findViewById(R.id.deal_thread_next_best_price);
        priceDiscount = view.findViewById(R.id.deal_thread_price_discount);
        shippingPrice = view.findViewById(R.id.deal_thread_shipping_costs);
        saveButton = view.findViewById(R.id.thread_save_for_later);
        commentCount = view.findViewById(R.id.thread_comment_count);

        // The strike-through is set once here, together with anti-aliasing, because setPaintFlags
        // replaces every flag rather than adding to them.
        nextBestPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
