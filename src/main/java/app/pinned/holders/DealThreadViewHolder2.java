package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;

import com.preisjaeger.R;

/**
 * Adds two image buttons to its parent thread item, one to get the deal and one for more options,
 * and looks both up once here.
 */
public class DealThreadViewHolder2 extends ThreadItem {

    public final ImageButton dealGetButton;
    public final ImageButton moreOptionsButton;

    public DealThreadViewHolder2(final View itemView) {
        super(itemView);

        this.dealGetButton = (ImageButton) itemView.findViewById(R.id.deal_thread_get_deal);
        this.moreOptionsButton = (ImageButton) itemView.findViewById(R.id.thread_more_options);
    }
}
