/*
 * Binds cursor rows of deal and voucher threads into DealThreadViewHolder cards and sends card
 * clicks to a DealThreadListener. The constructor resolves each color and drawable once, so
 * binding only picks between the normal and expired variants per row. bindSubscription lets the
 * superclass bind first. It then reads the threads_* and merchants_* columns of the current row
 * and chooses deal pricing or voucher labels by thread type, then sets visibilities, vote icons,
 * temperature and merchant text. createHolder attaches one listener per clickable view when the
 * holder is created, and each listener finds its holder through the view tag.
 */
package app.deals.threads.adapters;

import androidx.core.content.ContextCompat;
import app.image.request.ImageRequestManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.pinned.holders.DealThreadViewHolder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public class DealThreadAdapter extends SavedThreadCardAdapter<DealThreadAdapter.DealThreadListener, DealThreadViewHolder> {

    /**
     * Shared color for price, next best price, discount and shipping text on any expired row.
     */
    public final int expiredTextColor;

    public final int priceTextColor;
    public final int nextBestPriceTextColor;

    public final int shippingCostsTextColor;
    /**
     * Icon pairs here and below come as normal and expired variants, chosen per row by the expired
     * flag.
     */
    public final Drawable shippingCostsIcon;

    public final Drawable shippingCostsExpiredIcon;
    public final Drawable freeShippingIcon;
    public final Drawable freeShippingExpiredIcon;
    public final int titleTextColor;
    public final int titleExpiredTextColor;

    public final int temperatureExpiredColor;
    public final int voucherCodeColor;
    public final int voucherTextExpiredColor;

    /**
     * Vote icons cover four states: normal, expired (greyed), voted, and voted on an expired
     * thread.
     */
    public final Drawable minusIcon;
    public final Drawable plusIcon;
    public final Drawable minusExpiredIcon;
    public final Drawable plusExpiredIcon;
    public final Drawable minusVotedIcon;
    public final Drawable plusVotedIcon;
    public final Drawable minusVotedExpiredIcon;
    public final Drawable plusVotedExpiredIcon;

    /**
     * Action button backgrounds. The same instance is set on every bound button rather than a new
     * one per row.
     */
    public final Drawable dealBackground;
    public final Drawable dealExpiredBackground;

    /**
     * All colors are fixed when the adapter is built. Picking up a changed theme or configuration
     * needs a new adapter.
     */
    public DealThreadAdapter(Context context, DealThreadListener callback,
                             SpannableStringBuilder spannableStringBuilder, ImageRequestManager imageLoader,
                             TimeFormatter timeFormatter, StringBuilder text) {
        super(context, callback, spannableStringBuilder, imageLoader, timeFormatter, text);

        expiredTextColor = context.getColor(R.color.thread_item_expired);


        priceTextColor = context.getColor(R.color.deal_thread_detail_price_text);
        nextBestPriceTextColor = context.getColor(R.color.deal_thread_detail_next_best_price_text);

        shippingCostsTextColor = context.getColor(R.color.deal_thread_detail_shipping_costs_text);
        shippingCostsIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_shipping_costs_grey_20dp);

        shippingCostsExpiredIcon = CoroutineUtilsKt.loadDrawable( context,R.drawable.ic_shipping_costs_expired_20dp);
        freeShippingIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_free_shipping_accent_30dp);
        freeShippingExpiredIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_free_shipping_expired_30dp);

        titleTextColor = context.getColor(R.color.deal_thread_detail_title_text);
        titleExpiredTextColor = context.getColor(R.color.deal_thread_detail_title_expired_text);

        temperatureExpiredColor = context.getColor(R.color.temperature_expired);

        voucherCodeColor = context.getColor(R.color.deal_thread_detail_voucher_code);
        voucherTextExpiredColor = context.getColor(R.color.deal_thread_detail_voucher_text_expired);

        minusIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_minus_32dp);
        plusIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_plus_32dp);

        minusExpiredIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_minus_expired_32dp);
        plusExpiredIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_plus_expired_32dp);

        minusVotedIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_minus_voted_32dp);
        plusVotedIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_plus_voted_32dp);

        minusVotedExpiredIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_minus_voted_expired_32dp);
        plusVotedExpiredIcon = CoroutineUtilsKt.loadDrawable(context,R.drawable.ic_plus_voted_expired_32dp);

        dealBackground = context.getDrawable(R.drawable.not_material_background_get_deal);
        dealExpiredBackground = context.getDrawable(R.drawable.not_material_background_get_deal_expired);
    }

    /**
     * Views are recycled, so every view this method touches gets its visibility or color set on
     * both sides of each condition. A view hidden for one row would otherwise stay hidden when the
     * holder shows another row.
     */
    @Override
    public void bindSubscription(DealThreadViewHolder viewHolder, Cursor cursor, int position, boolean isSubscribed) {
        super.bindSubscription(viewHolder, cursor, position, isSubscribed);
        Context context = viewHolder.itemView.getContext();
        Resources resources = context.getResources();

        // Flag columns are stored as integers, and only exactly 1 counts as true.
        boolean isExpired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
        long submittedTime = cursor.getLong(cursor.getColumnIndex("threads_submitted"));

        // Sign of previousVote: below zero is a down vote, above zero an up vote, zero none, as
        // the vote-icon branch below reads it.
        int previousVote = cursor.getInt(cursor.getColumnIndex("threads_previous_vote"));
        long type = cursor.getLong(cursor.getColumnIndex("threads_type"));
        ContentHelper.setTextFromColumn(cursor, "threads_title", viewHolder.title);

        if (isExpired) {
            viewHolder.title.setTextColor(titleExpiredTextColor);
        } else {
            viewHolder.title.setTextColor(titleTextColor);
        }

        // priceVisibility is assigned in both branches. The other three default to GONE, so
        // voucher rows hide next best price, discount and shipping.
        int priceVisibility;
        int nextBestPriceVisibility = View.GONE;
        int priceDiscountVisibility = View.GONE;
        int shippingVisibility = View.GONE;

        // thread type 1 is a deal, any other type is a voucher
        boolean isDeal = type == 1L;
        if (isDeal) {
            String nextBestPrice = cursor.getString(cursor.getColumnIndex("threads_next_best_price"));
            // Each AppUtils call returns the visibility it chose, and some later calls take an
            // earlier result as input. The discount gets the next best price visibility and the
            // price label gets the shipping visibility, so these calls must stay in this order.
            nextBestPriceVisibility = AppUtils.showThreadPrice(context, viewHolder.nextBestPrice, nextBestPrice, isExpired,
                    nextBestPriceTextColor, expiredTextColor);

            String priceDiscount = cursor.getString(cursor.getColumnIndex("threads_price_discount"));
            priceDiscountVisibility = AppUtils.showDealPriceDiscount(context, viewHolder.priceDiscount, priceDiscount, nextBestPriceVisibility,
                    isExpired, nextBestPriceTextColor, expiredTextColor);

            String shippingPrice = cursor.getString(cursor.getColumnIndex("threads_shipping_price"));
            boolean isFreeShipping = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free"));
            shippingVisibility = AppUtils.showShippingLabel(context, viewHolder.shippingCosts, shippingPrice, isFreeShipping,
                    isExpired, shippingCostsTextColor, expiredTextColor, shippingCostsIcon, shippingCostsExpiredIcon);

            String price = cursor.getString(cursor.getColumnIndex("threads_price"));
            boolean displayAsFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_price_as_free"));
            priceVisibility = AppUtils.showThreadPriceLabel(context, viewHolder.price, price, View.INVISIBLE, View.GONE,
                    shippingVisibility, isExpired, displayAsFree, priceTextColor, expiredTextColor);

        } else {
            // Voucher amounts stay null when their column is SQL NULL, so showVoucherLabel can
            // tell an absent value from a present one.
            String priceOff = null;
            int priceOffIndex = cursor.getColumnIndex("threads_price_off");

            if (!cursor.isNull(priceOffIndex)) {
                priceOff = cursor.getString(priceOffIndex);
            }

            String percentageOff = null;
            int percentageOffIndex = cursor.getColumnIndex("threads_percentage_off");

            if (!cursor.isNull(percentageOffIndex)) {
                percentageOff = cursor.getString(percentageOffIndex);
            }

            boolean isFreeShipping = false;
            int freeShippingOffIndex = cursor.getColumnIndex("threads_is_free_shipping_voucher");

            // A NULL free-shipping column counts as false, the same as 0.
            if (!cursor.isNull(freeShippingOffIndex) && 1 == cursor.getInt(freeShippingOffIndex)) {
                isFreeShipping = true;
            }

            priceVisibility = AppUtils.showVoucherLabel(context, viewHolder.price, priceOff, percentageOff, isFreeShipping, View.GONE,
                    isExpired, priceTextColor, expiredTextColor, freeShippingIcon, freeShippingExpiredIcon);
        }

        // Visibilities are applied together after both branches, so each branch only has to
        // compute them.
        viewHolder.price.setVisibility(priceVisibility);
        viewHolder.nextBestPrice.setVisibility(nextBestPriceVisibility);
        viewHolder.priceDiscount.setVisibility(priceDiscountVisibility);
        viewHolder.shippingCosts.setVisibility(shippingVisibility);

        String voucherCode = cursor.getString(cursor.getColumnIndex("threads_code"));
        // TextUtils.isEmpty hides the code for both null and "".
        if (TextUtils.isEmpty(voucherCode)) {
            viewHolder.voucherCode.setVisibility(View.GONE);
        } else {
            viewHolder.voucherCode.setVisibility(View.VISIBLE);
            viewHolder.voucherCode.setText(voucherCode);
            viewHolder.voucherCode.setExpired(isExpired);
            if (isExpired) {
                viewHolder.voucherCode.setTextColor(voucherTextExpiredColor);
            } else {
                viewHolder.voucherCode.setTextColor(voucherCodeColor);
            }
        }

        // When the holder has no actionButton, this whole block is skipped.
        if (viewHolder.actionButton != null) {
            String uri = cursor.getString(cursor.getColumnIndex("threads_visit_uri"));
            // The button appears only when a visit URI exists. Its label reads get deal for deals
            // and redeem for vouchers, its start drawable is a transparent 40dp spacer, and its
            // end icon depends on the local flag.
            boolean showGetDeal = (uri != null);
            if (showGetDeal) {
                viewHolder.actionButton.setText(isDeal ? R.string.deal_thread_get_deal : R.string.deal_thread_redeem);
                boolean isLocal = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));
                CoroutineUtilsKt.setTextDrawablesSize(context, viewHolder.actionButton, R.drawable.ic_transparent_40dp, 0,
                        isLocal ? R.drawable.ic_get_local_deal_40dp : R.drawable.ic_get_deal_40dp, 0);

                viewHolder.actionButton.setBackground(isExpired ? dealExpiredBackground : dealBackground);
                viewHolder.actionButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actionButton.setVisibility(View.GONE);
            }
        }

        int voteColumn = cursor.getColumnIndex("threads_can_vote");
        // An expired thread can never be voted on, even when threads_can_vote is nonzero.
        boolean canVote = cursor.getInt(voteColumn) != 0 && !isExpired;

        viewHolder.voteUpButton.setEnabled(canVote);
        viewHolder.voteDownButton.setEnabled(canVote);

        // Example: a down-voted (-1) open thread that can no longer vote gets a greyed plus icon
        // and the voted minus icon. With previousVote 0 and voting off, both icons are greyed.
        if (canVote) {
            viewHolder.voteUpButton.setImageDrawable(plusIcon);
            viewHolder.voteDownButton.setImageDrawable(minusIcon);

        } else if (previousVote < 0) {
            viewHolder.voteUpButton.setImageDrawable(plusExpiredIcon);
            viewHolder.voteDownButton.setImageDrawable(isExpired ? minusVotedExpiredIcon : minusVotedIcon);

        } else if (previousVote > 0) {
            viewHolder.voteDownButton.setImageDrawable(minusExpiredIcon);
            viewHolder.voteUpButton.setImageDrawable(isExpired ? plusVotedExpiredIcon : plusVotedIcon);

        } else {
            viewHolder.voteUpButton.setImageDrawable(plusExpiredIcon);
            viewHolder.voteDownButton.setImageDrawable(minusExpiredIcon);

        }
        boolean isTrending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
        String temperatureLevel = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
        // isUpdated combines trending, subscription, expiry, whether the user voted, the bumped
        // flag and the submit time. It then drives the temperature level, text and color below.
        boolean isUpdated = AppUtils.isStale(isTrending, isSubscribed, isExpired,
                previousVote != 0, 1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status")),
                submittedTime);

        int levelIndicator = AppUtils.getTemperatureLevel(temperatureLevel, isExpired, isTrending, isUpdated);

        // Level 1 shows the super-hot icon and level 2 the snowflake, each in an expired variant.
        // Any other level hides the icon.
        switch (levelIndicator) {
            case 1: {
                viewHolder.temperatureIcon.setVisibility(View.VISIBLE);
                viewHolder.temperatureIcon.setImageResource(isExpired ? R.drawable.ic_super_hot_expired_24dp : R.drawable.ic_super_hot_24dp);
                break;
            }
            case 2: {
                viewHolder.temperatureIcon.setVisibility(View.VISIBLE);
                viewHolder.temperatureIcon.setImageResource(isExpired ? R.drawable.ic_snowflake_expired_24dp : R.drawable.ic_snowflake_24dp);
                break;
            }
            default: {
                viewHolder.temperatureIcon.setVisibility(View.GONE);
                break;
            }
        }

        String temperature = cursor.getString(cursor.getColumnIndex("threads_temperature_rating"));
        viewHolder.temperature.setText(AppUtils.getTemperatureText(resources, temperature, isUpdated));

        // Expired rows use a fixed temperature color. Otherwise the color is computed from the
        // level, the updated state and the timestamp view.
        if (isExpired) {
            viewHolder.temperature.setTextColor(temperatureExpiredColor);
        } else {
            viewHolder.temperature.setTextColor(AppUtils.getTemperatureColor(context, viewHolder.timestamp, isUpdated, temperatureLevel));
        }

        int merchantColumn = cursor.getColumnIndex("merchants_id");
        // A NULL merchants_id stores -1 as the holder's merchantId to mark that the row has no
        // merchant, and hides the merchant line.
        if (cursor.isNull(merchantColumn)) {
            viewHolder.merchantId = -1L;
            viewHolder.merchant.setVisibility(View.GONE);
        } else {
            viewHolder.merchantId = cursor.getLong(merchantColumn);
            viewHolder.merchant.setVisibility(View.VISIBLE);
            String merchantName = cursor.getString(cursor.getColumnIndex("merchants_name"));
            // titleBuilder is reused across rows instead of being allocated per row, so it is
            // cleared first. That makes colorUserIndex 0. Example: the name "Shop" spans 0 to 4,
            // only that range gets the merchant color, and the appended suffix word keeps the
            // default color.
            final Editable merchantText = titleBuilder;
            merchantText.clear();
            String merchantWord = context.getString(isDeal ? R.string.deal_thread_merchant_deals : R.string.deal_thread_merchant_vouchers);

            int colorUserIndex = merchantText.length();
            merchantText.append(merchantName);
            int colorEndIndex = merchantText.length();
            merchantText.append(merchantWord);
            int merchantNameColor = ContextCompat.getColor(context, R.color.deal_thread_detail_merchant_name_text);
            merchantText.setSpan(new ForegroundColorSpan(merchantNameColor), colorUserIndex, colorEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.merchant.setText(merchantText, TextView.BufferType.SPANNABLE);
        }

        // dealType holds the same threads_type value read into type above.
        viewHolder.dealType = cursor.getLong(cursor.getColumnIndex("threads_type"));
    }


    /**
     * Each listener reads the holder back from v.getTag(), which is set just before. No listener
     * captures a row, so the listeners stay correct after the holder is rebound.
     */
    @Override
    public DealThreadViewHolder createHolder(ViewGroup parent) {
        final DealThreadViewHolder viewHolder = super.createHolder(parent);
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, (DealThreadViewHolder) v.getTag());
            }
        });

        // voteDownButton routes to onMinusClick; its listener is set again below.
        viewHolder.voteDownButton.setTag(viewHolder);
        viewHolder.voteDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMinusClick(v, (DealThreadViewHolder) v.getTag());
            }
        });

        viewHolder.voteUpButton.setTag(viewHolder);
        viewHolder.voteUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusClick(v, (DealThreadViewHolder) v.getTag());
            }
        });

        viewHolder.voteDownButton.setTag(viewHolder);
        viewHolder.voteDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMinusClick(v, (DealThreadViewHolder) v.getTag());
            }
        });

        viewHolder.voucherCode.setTag(viewHolder);
        viewHolder.voucherCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCodeClick(v, (DealThreadViewHolder) v.getTag());
            }
        });

        // The button starts visible, and bindSubscription hides it later when the row has no visit
        // URI. The button routes to onItemClick, the same as a tap on the whole card.
        if (viewHolder.actionButton != null) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setTag(viewHolder);
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, (DealThreadViewHolder) v.getTag());
                }
            });
        }

        viewHolder.merchant.setTag(viewHolder);
        viewHolder.merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMerchantClick(v, (DealThreadViewHolder) v.getTag());
            }
        });
        return viewHolder;
    }

    /**
     * Inflates the deal thread row layout without attaching it to the parent and wraps it in a new
     * holder.
     */
    @Override
    public DealThreadViewHolder inflateHolder(ViewGroup parent) {
        View rowView = ContentHelper.inflateLayout(parent, R.layout.row_header_deal_thread, parent, false);
        return new DealThreadViewHolder(rowView);
    }

    /**
     * Combines the save and group callbacks with the five click events that createHolder
     * dispatches.
     */
    public interface DealThreadListener extends SavedThreadCardAdapter.SaveClickCallback, GroupCountThreadAdapter.GroupClickCallback {

        void onCodeClick(View view, DealThreadViewHolder viewHolder);

        void onItemClick(View view, DealThreadViewHolder viewHolder);

        void onPlusClick(View view, DealThreadViewHolder viewHolder);

        void onMinusClick(View view, DealThreadViewHolder viewHolder);

        void onMerchantClick(View view, DealThreadViewHolder viewHolder);
    }
}
