/*
 * Binds a compact deal preview from a cursor: shipping costs, a price or voucher label, the
 * merchant with a divider, the thread image, and a title led by a colored temperature. Colors and
 * drawables are resolved once in the constructor, and the summary builder passed in is cleared and
 * refilled on every bind. bindHolder delegates to bindThreadPreview. That method runs the base
 * ThreadPreviewBinder bind, then fills the row when holder.startTime is above -1, or otherwise
 * shows an error title and blanks the labels.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.pinned.holders.DealPreviewViewHolder;
import app.thread.image.cache.ThreadImageCache;
import app.ui.feed.rows.base.ThreadPreviewBinder;

public class DealThreadPreview extends ThreadPreviewBinder<DealPreviewViewHolder> {
    /**
     * Supplied by the caller and rebuilt on each bind before it becomes the title text.
     */
    public final SpannableStringBuilder summary;
    /**
     * When true, imageFactory always receives false for nsfw, because the call passes !blurNsfw &&
     * nsfw.
     */
    public final boolean blurNsfw;
    public final ThreadImageCache imageFactory;

    public final int priceColor;
    public final int shippingCostsColor;
    public final int dividerColor;
    public int merchantColor;

    public final Drawable shippingIcon;
    public final Drawable expiredShippingIcon;
    public final Drawable freeShippingIcon;
    public final Drawable expiredFreeShippingIcon;

    public DealThreadPreview(Context context, ImageRequestManager imageLoader, StringBuilder builder, SpannableStringBuilder summary, boolean blurNsfw) {
        super(context, imageLoader, builder);
        this.summary = summary;
        this.blurNsfw = blurNsfw;

        this.imageFactory = new ThreadImageCache(2);

        this.priceColor = context.getColor(R.color.deal_thread_preview_price_text);
        this.shippingCostsColor = context.getColor(R.color.deal_thread_preview_shipping_costs_text);
        this.dividerColor = context.getColor(R.color.deal_thread_preview_divider_background);

        this.merchantColor = context.getColor(R.color.deal_thread_preview_merchant_text);

        this.shippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_shipping_costs_grey_16dp);
        this.expiredShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_shipping_costs_expired_16dp);

        this.freeShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_free_shipping_accent_20dp);
        this.expiredFreeShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_free_shipping_expired_20dp);
    }

    @Override
    public void bindHolder(Context context, DealPreviewViewHolder viewHolder, Cursor cursor, int overflowResId) {
         // This binder only works with holders that createHolder made.
         bindThreadPreview(context, viewHolder, cursor, overflowResId);
    }

    public void bindThreadPreview(Context context, DealPreviewViewHolder holder, Cursor cursor, int overflowResId) {
        // The base bind runs first because it sets holder.startTime (the id), holder.visited (expired)
        // and holder.endTime (the thread type), which every step below reads.
        super.bindHolder(context, holder, cursor, overflowResId);
        // Content is bound only for an id above -1; -1 or lower shows the error title and blanks
        // the labels instead.
        if (holder.startTime > -1) {
            final String shippingCosts = cursor.getString(cursor.getColumnIndex("threads_shipping_price"));
            final boolean shippingIsFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free"));
            // Shipping is bound first because its visibility result feeds both the price label
            // call and the divider rule below.
            final int showShippingCosts = AppUtils.showShippingLabel(context,
                    holder.previewShippingCosts,
                    shippingCosts,
                    shippingIsFree,
                    holder.visited,
                    shippingCostsColor,
                    expiredColor,
                    shippingIcon,
                    expiredShippingIcon);

            holder.previewShippingCosts.setVisibility(showShippingCosts);

            final int showPrice;
            // Thread type 1 shows the thread price. Any other type builds a voucher label from the
            // nullable off-amount, off-percentage and free-shipping voucher columns.
            if (holder.endTime == 1L) {
                final String price = cursor.getString(cursor.getColumnIndex("threads_price"));
                final boolean priceIsFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_price_as_free"));
                showPrice = AppUtils.showThreadPriceLabel(context,
                        holder.previewPrice,
                        price,
                        4,
                        4,
                        showShippingCosts,
                        holder.visited,
                        priceIsFree,
                        priceColor,
                        expiredColor);
            } else {
                // isNull is checked first, so an SQL NULL becomes null, or false for the flag,
                // before reaching showVoucherLabel.
                final String priceOff = cursor.isNull(cursor.getColumnIndex("threads_price_off")) ? null : cursor.getString(cursor.getColumnIndex("threads_price_off"));
                final String percentageOff = cursor.isNull(cursor.getColumnIndex("threads_percentage_off")) ? null : cursor.getString(cursor.getColumnIndex("threads_percentage_off"));
                final boolean freeShipping = cursor.isNull(cursor.getColumnIndex("threads_is_free_shipping_voucher")) ? false : 1 == cursor.getInt(cursor.getColumnIndex("threads_is_free_shipping_voucher"));
                showPrice = AppUtils.showVoucherLabel(context,
                        holder.previewPrice,
                        priceOff,
                        percentageOff,
                        freeShipping,
                        4,
                        holder.visited,
                        priceColor,
                        expiredColor,
                        freeShippingIcon,
                        expiredFreeShippingIcon);
            }
            holder.previewPrice.setVisibility(showPrice);

            final String merchant = cursor.getString(cursor.getColumnIndex("merchants_name"));
            final int showMerchant;
            // A null or empty merchant hides the merchant view and leaves its text and color
            // unchanged.
            if (TextUtils.isEmpty(merchant)) {
                showMerchant = View.GONE;
            } else {
                showMerchant = View.VISIBLE;
                holder.previewMerchant.setText(merchant);
                holder.previewMerchant.setTextColor(holder.visited ? expiredColor : merchantColor);
            }

            holder.previewMerchant.setVisibility(showMerchant);
            // The divider color follows expiry, but the line below sets its visibility separately.
            holder.previewDivider.setBackgroundColor(holder.visited ? expiredColor : dividerColor);
            // The divider appears only when the merchant is visible and at least one of price or
            // shipping is visible. Example: merchant shown, price GONE and shipping VISIBLE gives
            // VISIBLE, while a GONE merchant always gives GONE.
            holder.previewDivider.setVisibility(showMerchant == View.VISIBLE && (showPrice == View.VISIBLE || showShippingCosts == View.VISIBLE) ? View.VISIBLE : View.GONE);
            final boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
            final String imagePath = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
            final String level = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
            final long date = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
            final int previousVote = cursor.getInt(cursor.getColumnIndex("threads_previous_vote"));
            final boolean userFlag = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
            final boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
            final boolean showBumpedWarning = 1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status"));
            // Staleness is computed once and feeds the image style, the temperature text and its
            // color.
            final boolean isStale = AppUtils.isStale(trending, userFlag, holder.visited, previousVote != 0, showBumpedWarning, date);

            // The placeholder uses a fixed width of 56 and the thread type, and it serves as both
            // the error image and the fallback image.
            final int itemSize = CoroutineUtilsKt.getPlaceholderResource(56, holder.endTime);
            final BaseRequestOptions<?> baseStyle = imageFactory.getImage(
                    context,
                    level,
                    holder.visited,
                    !blurNsfw && nsfw,
                    trending,
                    isStale,
                    R.dimen.content_preview_image_corner_radius
            );
            // error covers a failed load, and fallback covers a null imagePath.
            imageLoader.load(imagePath)
                    .apply(((RequestOptions) baseStyle.error(itemSize)).fallback(itemSize))
                    .into(holder.image);
            // The shared builder still holds the previous bind's text and spans, so it is emptied
            // before the new title is assembled.
            summary.clear();

            final String temperature = cursor.getString(cursor.getColumnIndex("threads_temperature_rating"));
            final String title = cursor.getString(cursor.getColumnIndex("threads_title"));
            final String temperatureText = AppUtils.getTemperatureText(context.getResources(), temperature, isStale);
            summary.append(temperatureText);

            // flagWidth is the length of the temperature text alone, so both spans cover only that
            // text. Example: a 4-character temperature text gives spans over 0 to 4, a space at 4
            // and the title from 5.
            final int flagWidth = summary.length();
            summary.append(' ');
            summary.append(title);

            // Expired rows keep the title's own color on the temperature; only other rows get the
            // temperature color span.
            if (!holder.visited) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // the span is not colored.
                summary.setSpan(new ForegroundColorSpan(AppUtils.getTemperatureColor(context, holder.startTime, isStale, level)), 0, flagWidth, 33);
            }
            // The medium typeface applies to the temperature text whether or not the row is
            // expired.
            summary.setSpan(new TypefaceSpan("sans-serif-medium"), 0, flagWidth, 33);
            holder.title.setText(summary);
        } else {
            // Error rows blank the merchant, price and shipping texts and hide the divider, while
            // the image and the other visibilities stay as they were.
            holder.title.setText(R.string.content_display_error);
            holder.previewMerchant.setText(null);
            holder.previewPrice.setText(null);
            holder.previewShippingCosts.setText(null);
            holder.previewDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public DealPreviewViewHolder createHolder(View view) {
        return new DealPreviewViewHolder(view);
    }
}
