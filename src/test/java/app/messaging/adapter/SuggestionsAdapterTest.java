/*
 * Feeds SuggestionsAdapter a cursor with three thread rows: a plain deal, an expired voucher and a
 * free bumped deal. For each card it checks the price line, shipping, merchant, divider and the
 * temperature prefix of the title. Holders are created by view type and unwrapped from their
 * GenericHolder to the deal preview holder that the assertions use.
 */
package app.messaging.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.component.AvatarProvider;
import app.pinned.holders.DealPreviewViewHolder;
import app.pinned.holders.GenericHolder;

/**
 * The deal cards of a thread's suggestions: a deal shows its price, shipping costs and merchant, a
 * voucher what it takes off, a free deal the free labels; the title starts with the temperature in
 * its level's colour, and expired cards are greyed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsAdapterTest {

    /**
     * Column names of the suggestions cursor; each addRow array gives one value per column in this
     * order.
     */
    private static final String[] COLUMNS = {"thread_suggestions_id", "thread_suggestions_display_type", "thread_suggestions_destination_hash",
            "threads_id", "threads_type", "threads_expired", "threads_title", "threads_price", "threads_display_price_as_free",
            "threads_shipping_price", "threads_is_shipping_free", "threads_price_off", "threads_percentage_off",
            "threads_is_free_shipping_voucher", "merchants_name", "threads_is_nsfw", "threads_icon_list_url",
            "threads_temperature_level", "threads_temperature_rating", "threads_submitted", "threads_previous_vote",
            "users_flags", "threads_is_trending", "threads_show_bumped_status"};

    @Test
    public void dealCardsShowPriceShippingMerchantAndTemperature() {
        Application application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(application, application.getApplicationInfo().theme);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Deal row: type 1, price "199", shipping "5", merchant Shop, level "Hot2" with rating
        // 250, and not bumped.
        cursor.addRow(new Object[] {11, "thread", null, 1, 1, 0, "Phone", "199", 0, "5", 0, null, null, null, "Shop", 0, null,
                "Hot2", "250", 0, 0, 0, 0, 0});
        // Voucher row: type 2, expired, no price but "20%" off, no shipping or merchant, and level
        // "Warm" with rating 40.
        cursor.addRow(new Object[] {12, "thread", null, 2, 2, 1, "Shoes", null, 0, null, 0, null, "20%", 0, null, 0, null,
                "Warm", "40", 0, 0, 0, 0, 0});
        // Free row: price and shipping both flagged free, merchant Store, level "Warm" with rating
        // 80, and show_bumped_status 1.
        cursor.addRow(new Object[] {13, "thread", null, 3, 1, 0, "Game", null, 1, null, 1, null, null, null, "Store", 0, null,
                "Warm", "80", 0, 0, 0, 0, 1});
        SuggestionsAdapter adapter = new SuggestionsAdapter(context, AvatarProvider.from(context));
        adapter.swapCursor(cursor);

        DealPreviewViewHolder deal = bind(adapter, 0);
        assertEquals("199", deal.previewPrice.getText().toString());
        assertEquals("5", deal.previewShippingCosts.getText().toString());
        assertEquals("Shop", deal.previewMerchant.getText().toString());
        // With shipping and merchant both shown, the divider is visible as well.
        assertEquals(View.VISIBLE, deal.previewDivider.getVisibility());
        String temperature = context.getString(R.string.temperature, "250");
        Spanned title = (Spanned) deal.title.getText();
        // The title is the formatted temperature for "250", a space, then the thread title
        // "Phone".
        assertEquals(temperature + " Phone", title.toString());
        // The colour span covers the temperature part, and level "Hot2" gets the hot colour.
        ForegroundColorSpan color = title.getSpans(0, temperature.length(), ForegroundColorSpan.class)[0];
        assertEquals(context.getColor(R.color.edit_keyword_temperature_level_hot), color.getForegroundColor());

        DealPreviewViewHolder voucher = bind(adapter, 1);
        // The voucher shows its percentage off in the price slot, in the expired colour because
        // the row is expired.
        assertEquals("20%", voucher.previewPrice.getText().toString());
        assertEquals(context.getColor(R.color.deal_thread_preview_item_expired), voucher.previewPrice.getCurrentTextColor());
        assertEquals(View.GONE, voucher.previewShippingCosts.getVisibility());
        assertEquals(View.GONE, voucher.previewMerchant.getVisibility());
        // With neither shipping nor merchant shown, the divider is hidden too.
        assertEquals(View.GONE, voucher.previewDivider.getVisibility());
        // The expired row's title has no colour span at its start.
        assertEquals(0, ((Spanned) voucher.title.getText()).getSpans(0, 1, ForegroundColorSpan.class).length);

        DealPreviewViewHolder free = bind(adapter, 2);
        // The free flags replace the price and shipping texts with the free strings, even though
        // the price columns are null.
        assertEquals(context.getString(R.string.thread_price_free), free.previewPrice.getText().toString());
        assertEquals(context.getString(R.string.thread_shipping_free), free.previewShippingCosts.getText().toString());
        // A bumped thread's temperature is out of date: it shows in the colour of new threads.
        ForegroundColorSpan stale = ((Spanned) free.title.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(context.getColor(R.color.edit_keyword_temperature_level_new), stale.getForegroundColor());
        assertTrue(free.title.getText().toString().endsWith(" Game"));
    }

    /**
     * The cast to GenericHolder<DealPreviewViewHolder> is unchecked because of type erasure, and
     * each call makes a fresh parent.
     */
    @SuppressWarnings("unchecked")
    private static DealPreviewViewHolder bind(SuggestionsAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The assertions read the inner preview holder, not the outer holder that the adapter
        // returns.
        return ((GenericHolder<DealPreviewViewHolder>) holder).previewHolder;
    }
}
