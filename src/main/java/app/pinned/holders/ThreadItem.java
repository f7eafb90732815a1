package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Fields shared by the deal card rows: price, temperature, image and vote buttons.
 */
public abstract class ThreadItem extends ThreadCardViewHolder {

    public final TextView price;
    public final TextView temperature;
    public final TextView dateSubmitted;
    public final ImageView image;
    public final ImageButton voteUpButton;
    public final ImageButton voteDownButton;

    /**
     * Null until bound; code that reads it must handle null.
     */
    public String dealUrl = null;

    public ThreadItem(View view) {

        super(view);


        image = view.findViewById(R.id.deal_thread_image);
        temperature = view.findViewById(R.id.deal_thread_temperature);
        price = view.findViewById(R.id.deal_thread_price);
        dateSubmitted = view.findViewById(R.id.thread_date_submitted);
        voteDownButton = view.findViewById(R.id.deal_thread_vote_minus);
        voteUpButton = view.findViewById(R.id.deal_thread_vote_plus);

        }}
