/*
 * Binds a thread card from a single cursor row. bindExtras fills the date line, bumped icon, save
 * and comment icons, username with its user-type icon, merchant, price, discount, shipping label
 * and avatar, and switches colours and icons to their expired variants when the holder's expired
 * flag is set. Colours, drawables and image request options are resolved once in the constructor
 * and reused for every row. Holders come from createHolderWithListeners, which tags each clickable
 * view with its holder so the handlers can pass both to the ThreadListener. getTextColor,
 * getBadgeColor and bindRow read visibilities that bindExtras sets, so bindExtras must run first
 * for the same holder.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.di.factory.AppUtils;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.badge.CoroutineUtilsKt;
import app.image.target.TextViewDrawableTarget;
import app.thread.image.transform.ColorFilterTransformation;
import time.format.TimeFormatter;

/**
 * Renders a thread card row from the thread, user and merchant columns of a cursor. Whether the thread is expired or
 * saved is read from the ViewHolder (see {@link ExpiredThreadViewHolder#expired} and {@link ExpiredThreadViewHolder#isCollapsed}).
 *
 * @param <L> Type parameter for the used {@link ThreadListener}.
 * @param <VH> Type parameter for the {@link ExpiredThreadViewHolder} to render.
 */

public abstract class ThreadCardAdapter<L extends ThreadCardAdapter.ThreadListener, VH extends ExpiredThreadViewHolder> extends AbstractThreadBinder<L, VH> {
    
    // Expiration Date
    public final int expiredDateColor, expiredDateGrayColor;
    /**
     * Each date icon has a plain variant and an updated variant; bindExtras picks the updated one
     * when threads_show_bumped_status is 1.
     */
    public final Drawable expirationRedIcon, expirationGrayIcon, updatedExpirationRedIcon, updatedExpirationGrayIcon;
    
    // Start Date
    public final int startDateColor;
    public final Drawable startDateIcon, updatedStartDateIcon;
    
    // Shipping Costs
    public final int shippingCostsColor;
    /**
     * Both icons are passed to AppUtils.showShippingLabel together with the expired flag, and that
     * helper chooses how the shipping label looks.
     */
    public final Drawable shippingGreyIcon, shippingExpiredIcon;
    
    // Comments
    public final int commentCountColor;
    
    // User Image
    public final RequestOptions userImageOptions, userImageExpiredOptions;
    
    // Next Best Price
    public final int nextBestPriceColor;
    
    // Merchant
    public final int merchantColor;
    
    // Username
    public final int usernameColor;
    
    // Bumped Status
    public Drawable updatedIcon;
    
    // User Type
    public final RequestOptions userTypeIconOptions, userTypeIconExpiredOptions;
    
    // Voucher/Get a Deal
    public final Drawable getDealExpiredIcon;
    public final Drawable getDealIcon;
    public final Drawable getDealExpiredDisabledIcon;
    public final Drawable getDealDisabledIcon;
    public final Drawable getLocalDealExpiredIcon;
    public final Drawable getLocalDealIcon;
    public final Drawable getLocalDealExpiredDisabledIcon;
    public final Drawable getLocalDealDisabledIcon;
    
    // Save Action
    public boolean showSaveAction = true;
    
    // Time formatter
    public final TimeFormatter timeFormatter;
    
    /**
     * Resolves every colour and drawable from context up front, so binding does no resource
     * lookups for them. The absolute formatter is kept as timeFormatter for the date line, while
     * the relative formatter and dateStringBuilder are passed to the superclass.
     */
    public ThreadCardAdapter(Context context, L listener, ImageRequestManager imageRequestManager,
                             TimeFormatter threadRelativeTimeFormatter, TimeFormatter threadAbsoluteTimeFormatter,
                             StringBuilder dateStringBuilder, boolean useBumpedOverlay,
                             boolean useSmallStyle) {
        super(context, listener, imageRequestManager, threadRelativeTimeFormatter, dateStringBuilder, useBumpedOverlay, useSmallStyle);
        
        // Expiration Date
        expiredDateColor = context.getColor(R.color.deal_thread_expiration_date_red);
        expiredDateGrayColor = context.getColor(R.color.deal_thread_expiration_date_gray);
        expirationRedIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_expiration_date_red_16dp);
        expirationGrayIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_expiration_date_gray_16dp);
        updatedExpirationRedIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_updated_expiration_date_red_height_16dp);
        updatedExpirationGrayIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_updated_expiration_date_gray_height_16dp);
        
        // Start Date
        startDateColor = context.getColor(R.color.deal_thread_start_date);
        startDateIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_start_date_green_16dp);
        updatedStartDateIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_updated_start_date_height_16dp);
        
        // Shipping Costs
        shippingCostsColor = context.getColor(R.color.deal_thread_shipping_costs_text);
        shippingGreyIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_shipping_costs_grey_16dp);
        shippingExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_shipping_costs_expired_16dp);
        
        // Comments
        commentCountColor = context.getColor(R.color.thread_comment_count_text);
        
        // User Image
        this.timeFormatter = threadAbsoluteTimeFormatter;
        // Live avatars are circle-cropped, while expired ones use the transformation from
        // CoroutineUtilsKt.createAvatarTransformation. Both options show the same placeholder
        // while loading and on error.
        userImageOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_24dp)
                .error(R.drawable.placeholder_user_image_24dp);
        userImageExpiredOptions = new RequestOptions()
                .transform(CoroutineUtilsKt.createAvatarTransformation(context, true))
                .placeholder(R.drawable.placeholder_user_image_24dp)
                .error(R.drawable.placeholder_user_image_24dp);
        
        // Next Best Price
        nextBestPriceColor = context.getColor(R.color.deal_thread_next_best_price_text);
        
        // Merchant
        merchantColor = context.getColor(R.color.deal_thread_merchant_text);
        
        // Username
        usernameColor = context.getColor(R.color.thread_username_text);
        
        // Bumped Status
        updatedIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_updated_green_16dp);
        
        // User Type
        userTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon));
        // User-type icons are tinted through ColorFilterTransformation, with a separate colour
        // resource for expired threads.
        userTypeIconExpiredOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon_expired));
        
        // Voucher/Get a Deal
        getDealExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_expired_16dp);
        getDealIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_16dp);
        getDealExpiredDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_expired_disabled_16dp);
        getDealDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_deal_disabled_16dp);
        getLocalDealExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_expired_16dp);
        getLocalDealIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_16dp);
        getLocalDealExpiredDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_expired_disabled_16dp);
        getLocalDealDisabledIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_get_local_deal_disabled_16dp);
    }
    
    /**
     * The deal link button is enabled only when hasLink is true. Its end drawable is replaced only
     * when an icon is given, so a null icon leaves whatever drawable the button kept from an
     * earlier bind.
     */
    @Override
    public void bindFlags(Context context, VH threadItem, boolean hasLink, Drawable icon) {
        ExpiredThreadViewHolder expiredThreadItem = (ExpiredThreadViewHolder) threadItem;
        expiredThreadItem.dealLinkButton.setEnabled(hasLink);
        expiredThreadItem.dealLinkButton.setTextColor(expiredThreadItem.expired ? expiredTitleColors : titleColors);
        if (icon != null) {
            expiredThreadItem.dealLinkButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
        }
    }
    
    @Override
    public int getTextColor(VH threadItem) {
        // The bumped visibility mirrors the shipping label's visibility, so it depends on
        // bindExtras having set shippingPrice first.
        return ((ExpiredThreadViewHolder) threadItem).shippingPrice.getVisibility();
    }
    
    /**
     * Reads every column by name on each call. For a live thread the date line prefers a valid
     * start date, falls back to a valid expiration date, and is hidden when neither passes
     * CoroutineUtilsKt.isValidTimestamp. For an expired thread the line always shows the expired
     * text.
     */
    @Override
    public void bindExtras(Context context, VH holder, Cursor cursor, int position) {
        ExpiredThreadViewHolder deal = (ExpiredThreadViewHolder) holder;
        boolean updated = cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status")) == 1;
        
        Drawable infoIcon = null;
        int infoVisibility;
        
        if (!deal.expired) {
            // Show the thread start date as information if existing OR
            // show the expiration date as information otherwise
            int columnStartDate = cursor.getColumnIndex("threads_start_date");
            // startTime stays 0 when the column is null or fails the timestamp check;
            // dateAvailable, not the value, decides whether it is used.
            long startTime = 0;
            boolean dateAvailable = false;
            if (!cursor.isNull(columnStartDate)) {
                startTime = cursor.getLong(columnStartDate);
                if (CoroutineUtilsKt.isValidTimestamp(startTime)) {
                    dateAvailable = true;
                }
            }
            // Example: a live, bumped thread with a valid start date gets updatedStartDateIcon,
            // startDateColor and the start time formatted by timeFormatter.
            if (dateAvailable) {
                infoIcon = updated ? updatedStartDateIcon : startDateIcon;
                timeFormatter.format(builder, startTime);
                doBind(deal, startDateColor, builder.toString());
                infoVisibility = 0;
            } else {
                int columnExpirationDate = cursor.getColumnIndex("threads_expiration_date");
                long expirationTime = 0;
                boolean expirationDateAvailable = false;
                if (!cursor.isNull(columnExpirationDate)) {
                    expirationTime = cursor.getLong(columnExpirationDate);
                    if (CoroutineUtilsKt.isValidTimestamp(expirationTime)) {
                        expirationDateAvailable = true;
                    }
                }
                if (expirationDateAvailable) {
                    // An expiration on today's local date shows the today string with the red icon
                    // and colour instead of a formatted time. Any other valid date is formatted
                    // and shown in gray.
                    if (DateUtils.isToday(expirationTime)) {
                        infoIcon = updated ? updatedExpirationRedIcon : expirationRedIcon;
                        doBind(deal, expiredDateColor, context.getString(R.string.time_today));
                    } else {
                        infoIcon = updated ? updatedExpirationGrayIcon : expirationGrayIcon;
                        // builder is shared with the superclass and with bindRow, so
                        // its contents are only valid until the next format call.
                        timeFormatter.format(builder, expirationTime);
                        doBind(deal, expiredDateGrayColor, builder.toString());
                    }
                    infoVisibility = 0;
                } else {
                    // With no valid date the line is hidden (8 is View.GONE), and its text from a
                    // previous bind is left in place but unseen.
                    infoVisibility = 8;
                }
            }
        } else {
            // Expired threads skip both date columns and leave infoIcon null, so a bumped expired
            // thread shows updatedIcon on statusText.
            doBind(deal, expiredColor,
                    context.getString(R.string.thread_expired));
            infoVisibility = 0;
        }
        
        // The bumped icon is only shown when no date icon is shown
        Drawable bumpedIcon = infoIcon == null && updated ? updatedIcon : null;
        
        // Both compound drawables are set on every bind, including to null, so a recycled holder
        // never keeps the icons of its previous row. Example: a bumped live thread with no valid
        // date puts updatedIcon on statusText and hides dateInfo.
        deal.statusText.setCompoundDrawablesWithIntrinsicBounds(bumpedIcon, null, null, null);
        deal.dateInfo.setCompoundDrawablesWithIntrinsicBounds(infoIcon, null, null, null);
        deal.dateInfo.setVisibility(infoVisibility);
        
        int saveForLaterIconId;
        // isCollapsed is checked before expired, so a saved thread shows the saved icon even when
        // it has expired.
        if (deal.isCollapsed) {
            saveForLaterIconId = R.drawable.ic_save_for_later_cards_saved_24dp;
        } else if (deal.expired) {
            saveForLaterIconId = R.drawable.ic_save_for_later_cards_expired_24dp;
        } else {
            saveForLaterIconId = R.drawable.ic_save_for_later_cards_not_saved_24dp;
        }
        deal.saveButton.setImageDrawable(CoroutineUtilsKt.getDrawable(context, saveForLaterIconId));
        
        // Comments
        int commentIconId;
        if (deal.expired) {
            commentIconId = R.drawable.ic_comment_count_expired_24dp;
        } else {
            commentIconId = R.drawable.ic_comment_count_light_gray_24dp;
        }
        CoroutineUtilsKt.setCompoundDrawables(context, deal.commentCount, commentIconId,
                0, 0, 0);
        
        // The count is shown exactly as the column's string, and a null column leaves the view
        // empty.
        deal.commentCount.setText(cursor.getString(cursor.getColumnIndex("threads_comment_count")));
        deal.commentCount.setTextColor(deal.expired ? expiredColor : commentCountColor);
        
        // Username
        String username = cursor.getString(cursor.getColumnIndex("users_username"));
        deal.username.setText(username);
        deal.username.setTextColor(deal.expired ? expiredColor : usernameColor);
        
        // User Type
        int columnUserTypeBanner = cursor.getColumnIndex("users_has_profile_user_type_banner");
        // isSticky is true only when the banner column equals 1.
        deal.isSticky = cursor.getInt(columnUserTypeBanner) == 1;
        String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
        
        // With an icon URL, the icon loads asynchronously into the username's compound drawable,
        // sized thread_user_type_icon_size in both directions. Without a URL the drawables are
        // cleared so a recycled row does not show the previous user's icon.
        if (!TextUtils.isEmpty(userTypeIconUrl)) {
            int iconSide = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
            imageLoader.load(userTypeIconUrl)
                    .apply(deal.expired ? userTypeIconExpiredOptions : userTypeIconOptions)
                    .into(new TextViewDrawableTarget(deal.username, iconSide, iconSide));
        } else {
            deal
                    .username
                    .setCompoundDrawablesRelative(null, null, null, null);
        }
        
        // Merchant
        int columnMerchantName = cursor.getColumnIndex("merchants_name");
        String merchantName;
        // The assignment inside the condition runs only for a non-null column, so merchantName is
        // shown only when it holds non-empty text. infoVisibility is reused here for the merchant
        // line.
        if (!cursor.isNull(columnMerchantName) && !TextUtils.isEmpty(merchantName = cursor.getString(columnMerchantName))) {
            infoVisibility = 0;
            deal.merchant.setText(merchantName);
        } else {
            infoVisibility = 8;
        }
        deal.merchant.setTextColor(deal.expired ? expiredColor : merchantColor);
        deal.merchant.setVisibility(infoVisibility);
        
        // Only rank 1 shows the price block. Other ranks hide price, discount and shipping, which
        // is what getBadgeColor and getTextColor then report.
        if (deal.rank != 1) {
            deal.nextBestPrice.setVisibility(8);
            deal.priceDiscount.setVisibility(8);
            deal.shippingPrice.setVisibility(8);
        } else {
            // Price
            String priceText = cursor.getString(cursor.getColumnIndex("threads_next_best_price"));
            // The price visibility returned here is passed on to showDealPriceDiscount along with
            // the discount text, and that call's result replaces it.
            infoVisibility = AppUtils.showThreadPrice(context, deal.nextBestPrice, priceText,
                    deal.expired, nextBestPriceColor, expiredColor);
            deal.nextBestPrice.setVisibility(infoVisibility);
            
            // Discount
            String discountText = cursor.getString(
                    cursor.getColumnIndex("threads_price_discount"));
            infoVisibility = AppUtils.showDealPriceDiscount(context, deal.priceDiscount,
                    discountText, infoVisibility, deal.expired, nextBestPriceColor, expiredColor);
            deal.priceDiscount.setVisibility(infoVisibility);
            
            // Shipping Costs
            String shippingCosts = cursor.getString(cursor.getColumnIndex("threads_shipping_price"));
            boolean shippingIsFree = cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free")) == 1;
            // threads_is_shipping_free equal to 1 marks free shipping. The cost text, that flag
            // and both shipping icons go to the helper, and the visibility it returns is applied.
            infoVisibility = AppUtils.showShippingLabel(context, deal.shippingPrice,
                    shippingCosts, shippingIsFree, deal.expired,
                    shippingCostsColor, expiredColor,
                    shippingGreyIcon, shippingExpiredIcon);
            deal.shippingPrice.setVisibility(infoVisibility);
        }
        
        // Image
        imageLoader.load(deal.groupName)
                .apply(deal.expired ? userImageExpiredOptions : userImageOptions)
                .into(deal.userImage);
    }
    
    /**
     * Sets the colour before the text. Every branch of bindExtras that shows the date line goes
     * through here.
     */
    private void doBind(ExpiredThreadViewHolder item, int textColor, CharSequence timeString) {
        item.dateInfo.setTextColor(textColor);
        item.dateInfo.setText(timeString);
    }
    
    /**
     * Returns the price view's visibility from the last bindExtras, so it reflects the rank check
     * and the price helper's result.
     */
    @Override
    public int getBadgeColor(VH viewHolder) {
        return ((ExpiredThreadViewHolder)viewHolder).nextBestPrice.getVisibility();
    }
    
    @Override
    public VH createViewHolder(ViewGroup parent) {
        // Click listeners are wired once, when the holder is created, so rebinding a recycled
        // holder reuses them.
        return createHolderWithListeners(parent);
    }
    
    /**
     * Must run after a format call has filled builder for this row. Example: if builder holds a
     * formatted time t and dateInfo is visible, builder becomes the divider string followed by t;
     * otherwise builder is unchanged.
     */
    @Override
    public void bindRow(Context context, VH holder) {
        ExpiredThreadViewHolder item = (ExpiredThreadViewHolder)holder;
        if (item.dateInfo.getVisibility() == View.VISIBLE) {
            // Prefixes the divider onto whatever builder currently holds, and only when the
            // date line is visible.
            builder.insert(0, context.getString(R.string.thread_date_divider));
        }
    }
    
    @Override
    public int getLayoutId() {
        return 0;
    }
    
    @Override
    public int getPriceStyle() {
        return 4;
    }
    
    @Override
    public int getMaxWidth() {
        return 92;
    }
    
    /**
     * Each clickable view stores its holder as its tag, so the shared handlers can recover the row
     * that was clicked. Holders created while showSaveAction is false get no user-image listener,
     * and changing the flag later does not touch holders that already exist.
     */
    public VH createHolderWithListeners(ViewGroup parent) {
        VH holder = super.createThreadHolder(parent);
        holder.saveButton.setTag(holder);
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadListener) ThreadCardAdapter.this.listener).onSavedClick(view, (ExpiredThreadViewHolder) view.getTag());
            }
        });
        holder.commentCount.setTag(holder);
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadListener) ThreadCardAdapter.this.listener).onCommentClick(view, (ExpiredThreadViewHolder) view.getTag());
            }
        });
        if (showSaveAction) {
            holder.userImage.setTag(holder);
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ThreadListener) ThreadCardAdapter.this.listener).onUserClick(view, (ExpiredThreadViewHolder) view.getTag());
                }
            });
        }
        
        holder.dealLinkButton.setTag(holder);
        // Clicks on the deal link button go to onOverflowClick, not to a dedicated link callback.
        holder.dealLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadListener) ThreadCardAdapter.this.listener).onOverflowClick(view, (ExpiredThreadViewHolder) view.getTag());
            }
        });
        
        return holder;
    }
    
    /**
     * Returns the deal link drawable for the given type.
     */
    @Override
    public Drawable getIcon(int type) {
        // Each listed type code returns one of the drawables cached in the constructor; any other
        // code, unknown ones included, returns getDealIcon.
        switch (type) {
            case 48386:
                return getDealDisabledIcon;
            case 48387:
                return getDealExpiredIcon;
            case 48388:
                return getDealExpiredDisabledIcon;
            case 48389:
                return getLocalDealIcon;
            case 48390:
                return getLocalDealDisabledIcon;
            case 48391:
                return getLocalDealExpiredIcon;
            case 48392:
                return getLocalDealExpiredDisabledIcon;
        }
        
        return getDealIcon;
    }
    
    /**
     * Declares only comment and user clicks. The onSavedClick and onOverflowClick callbacks used
     * by createHolderWithListeners are inherited from ThreadActionListener.
     */
    public interface ThreadListener extends AbstractThreadBinder.ThreadActionListener {
        void onCommentClick(View v, ThreadHeaderBaseHolder holder);

        void onUserClick(View v, ThreadHeaderBaseHolder holder);
    }
}
