/*
 * Adds to ThreadCardViewHolder the deal image, temperature, price, submitted-date and vote button
 * views shared by deal rows such as ExpiredThreadViewHolder. Its visitUri stays null until binding
 * code sets it.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public abstract class ThreadItem extends ThreadCardViewHolder {

    public final TextView priceText;
    public final TextView temperatureText;
    public final TextView dateText;
    public final ImageView image;
    public final ImageButton plusButton;
    public final ImageButton minusButton;

    public String visitUri = null;

    public ThreadItem(View view) {

        super(view);


        image = view.findViewById(R.id.deal_thread_image);
        temperatureText = view.findViewById(R.id.deal_thread_temperature);
        priceText = view.findViewById(R.id.deal_thread_price);
        dateText = view.findViewById(R.id.thread_date_submitted);
        minusButton = view.findViewById(R.id.deal_thread_vote_minus);
        plusButton = view.findViewById(R.id.deal_thread_vote_plus);

        }}
