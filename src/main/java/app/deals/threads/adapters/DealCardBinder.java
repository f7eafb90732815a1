/*
 * Binds deal rows in card form by reusing ThreadCardAdapter and choosing only the row layout and
 * holder type. All formatters, the shared builder and the panel and NSFW flags are handed straight
 * to the parent. The parent holds rightPanel and uses it here.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import time.format.TimeFormatter;

public class DealCardBinder extends ThreadCardAdapter<DealCardBinder.DealCardActions, ExpiredThreadViewHolder> {
    public DealCardBinder(Context context, DealCardActions listener,
                   ImageRequestManager imageRequestManager,
                   TimeFormatter timeFormatter,
                   TimeFormatter dateFormatter,
                   StringBuilder stringBuilder,
                   boolean rightPanel, boolean hideNsfw) {
        super(context, listener, imageRequestManager, timeFormatter, dateFormatter, stringBuilder, rightPanel, hideNsfw);
    }

    @Override
    public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent) {
        // rightPanel selects between two layouts. Both layouts must contain every view that
        // ExpiredThreadViewHolder looks up.
        final int rowLayout = rightPanel ? R.layout.row_deal_thread_card_right_panel : R.layout.row_deal_thread_card;
        // With attachToRoot false, the row gets the parent's layout params but is not added to it,
        // and the list itself attaches the row.
        final View rowView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        return new ExpiredThreadViewHolder(rowView);
    }

    public interface DealCardActions extends ThreadCardAdapter.ThreadListener {

    }
}
