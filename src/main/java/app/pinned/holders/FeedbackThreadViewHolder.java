/*
 * Adds to ThreadGroupCountViewHolder the shipping-origin, start, end and hot-date texts, a money
 * message and two navigation buttons, each found once by id in the row view.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.preisjaeger.R;

public class FeedbackThreadViewHolder extends ThreadGroupCountViewHolder {
    public final TextView shippingFrom;
    public final TextView dateStarts;
    public final TextView dateEnds;
    public final TextView hotDate;
    public final TextView moneyMessage;
    public final Button aboutUsButton;
    public final Button faqButton;

    /**
     * findViewById returns null for any of these ids that the inflated layout lacks, and the
     * matching field then stays null.
     */
    public FeedbackThreadViewHolder(View itemView) {
        super(itemView);
        shippingFrom = itemView.findViewById(R.id.thread_shipping_from);
        dateStarts = itemView.findViewById(R.id.thread_date_starts);
        dateEnds = itemView.findViewById(R.id.thread_date_ends);
        hotDate = itemView.findViewById(R.id.thread_hot_date);
        moneyMessage = itemView.findViewById(R.id.money_message);
        aboutUsButton = itemView.findViewById(R.id.go_to_about_us);
        faqButton = itemView.findViewById(R.id.go_to_faq);
    }
}
