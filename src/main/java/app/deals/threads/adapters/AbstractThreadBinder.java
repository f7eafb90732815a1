/*
 * Binds one thread row from a cursor: vote buttons, temperature text and color, a price or voucher
 * label, a flag icon, the thread image and the date line. The constructor resolves every color and
 * drawable once, and bindView reuses them for each row it binds. bindView runs the
 * SavedThreadAdapter bind first, then calls the hooks bindExtras, bindFlags and bindRow in that
 * order. Subclasses supply the layout, icons, price style, width and colors through the abstract
 * methods. createThreadHolder wires each row's vote buttons to the listener.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.pinned.holders.ThreadItem;
import app.thread.image.cache.ThreadImageCache;
import app.util.ContentHelper;
import time.format.TimeFormatter;

/**
 * L must be a ThreadActionListener, which is what lets createThreadHolder cast listener to forward
 * vote clicks.
 */
public abstract class AbstractThreadBinder<L extends AbstractThreadBinder.ThreadActionListener, VH extends ThreadItem> extends SavedThreadAdapter<L, VH> {

    /**
     * Adds the three per-row actions to the saved-row click listener; each receives the clicked
     * view and that row's holder.
     */
    public interface ThreadActionListener extends SavedThreadAdapter.SavedClickListener {
        void onMinusClick(View view, ThreadItem item);

        void onPlusClick(View view, ThreadItem item);

        void onOverflowClick(View view, ThreadItem item);
    }

    public final boolean rightPanel;
    /**
     * A read-only binder shows the votes but never enables the vote buttons.
     */
    public boolean readOnly;
    /**
     * The colors and icons below come in normal and expired variants, and bindView picks between
     * them by holder.expired.
     */
    public final int expiredTempColor;
    public final Drawable freeShippingIcon;
    public final Drawable expiredFreeShippingIcon;

    /**
     * There are four vote icon pairs. Plain is for a row that can still vote, expired is for a
     * disabled button, and voted or voted-expired is for the side of an earlier vote.
     */
    public final Drawable plusIcon;
    public final Drawable minusIcon;

    public final Drawable plusExpiredIcon;
    public final Drawable minusExpiredIcon;

    public final Drawable plusVotedIcon;
    public final Drawable minusVotedIcon;

    public final Drawable plusVotedExpiredIcon;
    public final Drawable minusVotedExpiredIcon;

    public final ColorStateList expiredTitleColors;

    public final ColorStateList titleColors;
    public final int priceTextColor;
    public final int dateColor;

    /**
     * Builds the image request style from level, expiry, nsfw, trending and staleness, and is
     * keyed by this binder's layout id.
     */
    public final ThreadImageCache levelStyler;
    /**
     * When true, levelStyler always receives false for nsfw, because bindView passes nsfw &&
     * !hideNsfw.
     */
    public final boolean hideNsfw;

    public AbstractThreadBinder(Context context, L listener, ImageRequestManager imageLoader, TimeFormatter formatter, StringBuilder builder, boolean rightPanel, boolean hideNsfw) {
        super(context, listener, imageLoader, formatter, builder);
        this.rightPanel = rightPanel;

        this.priceTextColor = context.getColor(R.color.deal_thread_price_text);
        this.expiredTempColor = context.getColor(R.color.temperature_expired);
        this.dateColor = context.getColor(R.color.thread_date_submitted_text);

        this.expiredTitleColors = context.getColorStateList(R.color.deal_thread_uri_text_expired_card);
        this.titleColors = context.getColorStateList(R.color.deal_thread_uri_text_card);

        this.freeShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_free_shipping_accent_20dp);
        this.expiredFreeShippingIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_free_shipping_expired_20dp);

        // getLayoutId is abstract and is called from this constructor. A subclass override
        // therefore runs before that subclass's own fields are set, and it must not depend on
        // them.
        levelStyler = new ThreadImageCache(getLayoutId());

        this.minusIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_minus_32dp);
        this.plusIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_32dp);

        this.minusExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_minus_expired_32dp);
        this.plusExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_expired_32dp);

        this.minusVotedIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_minus_voted_32dp);
        this.plusVotedIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_voted_32dp);

        this.minusVotedExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_minus_voted_expired_32dp);
        this.plusVotedExpiredIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_plus_voted_expired_32dp);
        this.hideNsfw = hideNsfw;
    }

    /**
     * Empty hook, run after the order value is appended to builder and before builder becomes the
     * date text, so an override can still add to that text.
     */
    public void bindRow(Context context, VH holder) {
    }

    /**
     * Empty hook, run after the temperature is bound and before the price or voucher label is
     * built.
     */
    public void bindExtras(Context context, VH holder, Cursor cursor, int overflowResId) {
    }

    /**
     * Receives whether the row has a visit link, plus the drawable getIcon returned for one of the
     * eight codes chosen in bindView.
     */
    public abstract void bindFlags(Context context, VH holder, boolean showIcon, Drawable drawable);

    /**
     * Maps one of the eight codes built from exit link, expiry and local flag to a drawable.
     */
    public abstract Drawable getIcon(int webFlag);

    public abstract int getPriceStyle();

    /**
     * Passed together with holder.rank to getPlaceholderResource to choose the image placeholder.
     */
    public abstract int getMaxWidth();

    /**
     * Its result feeds AppUtils.showThreadPriceLabel, and only for rows whose rank is 1.
     */
    public abstract int getTextColor(VH holder);

    public abstract int getBadgeColor(VH holder);

    public abstract int getLayoutId();

    @Override
    public void bindView(Context context, VH viewHolder, Cursor cursor) {
        final VH holder = (VH) viewHolder;
        super.bindView(context, holder, cursor);

        final Resources resources = context.getResources();
        final String uri = cursor.getString(cursor.getColumnIndex("threads_visit_uri"));
        final String temperature = cursor.getString(cursor.getColumnIndex("threads_temperature_rating"));
        final String level = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
        final String imagePath = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
        final long date = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
        final int previousVote = cursor.getInt(cursor.getColumnIndex("threads_previous_vote"));
        final boolean userFlag = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
        final boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
        // Voting is offered only when the row is not expired, the binder is not read-only and
        // threads_can_vote is exactly 1; 0 or any other value turns it off.
        final boolean showPlusMinus = !holder.expired && !readOnly && 1 == cursor.getInt(cursor.getColumnIndex("threads_can_vote"));

        holder.plusButton.setEnabled(showPlusMinus);
        holder.minusButton.setEnabled(showPlusMinus);

        // Open voting takes precedence, so previousVote picks the icons only when the buttons are
        // off. Example: an expired row with previousVote -1 gets plusExpiredIcon and
        // minusVotedExpiredIcon, while previousVote 0 gives both sides the plain expired icons.
        if (showPlusMinus) {
            holder.plusButton.setImageDrawable(plusIcon);
            holder.minusButton.setImageDrawable(minusIcon);
        } else if (previousVote < 0) {
            holder.plusButton.setImageDrawable(plusExpiredIcon);
            holder.minusButton.setImageDrawable(holder.expired ? minusVotedExpiredIcon : minusVotedIcon);
        } else if (previousVote > 0) {
            holder.minusButton.setImageDrawable(minusExpiredIcon);
            holder.plusButton.setImageDrawable(holder.expired ? plusVotedExpiredIcon : plusVotedIcon);
        } else {
            holder.plusButton.setImageDrawable(plusExpiredIcon);
            holder.minusButton.setImageDrawable(minusExpiredIcon);
        }

        final boolean showBumpedWarning = 1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status"));
        // Staleness is computed once and feeds the temperature text, its color and the image
        // style, so all three use the same value.
        final boolean isStale = AppUtils.isStale(trending, userFlag, holder.expired, previousVote != 0, showBumpedWarning, date);
        holder.temperatureText.setText(AppUtils.getTemperatureText(resources, temperature, isStale));
        // Expired rows always use one fixed color; other rows get a color derived from thread id,
        // staleness and level.
        if (holder.expired) {
            holder.temperatureText.setTextColor(expiredTempColor);
        } else {
            holder.temperatureText.setTextColor(AppUtils.getTemperatureColor(context, holder.threadId, isStale, level));
        }

        bindExtras(context, holder, cursor, previousVote);
        final int showPrice;
        // A rank of exactly 1 shows a price label from threads_price. Any other rank builds a
        // voucher label from amount off, percentage off and the free-shipping voucher flag.
        if (holder.rank == 1L) {
            final String price = cursor.getString(cursor.getColumnIndex("threads_price"));
            final boolean priceIsFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_price_as_free"));
            final TextView priceView = holder.priceText;
            final int priceStyle = getPriceStyle();
            getBadgeColor(holder);
            showPrice = AppUtils.showThreadPriceLabel(context,
                    priceView,
                    price,
                    priceStyle,
                    8,
                    getTextColor(holder),
                    holder.expired,
                    priceIsFree,
                    priceTextColor,
                    expiredColor);
        } else {
            // isNull is checked first, so an SQL NULL becomes null, or false for the flag, instead
            // of whatever getString or getInt would return for it.
            final String priceOff = cursor.isNull(cursor.getColumnIndex("threads_price_off")) ? null : cursor.getString(cursor.getColumnIndex("threads_price_off"));
            final String percentageOff = cursor.isNull(cursor.getColumnIndex("threads_percentage_off")) ? null : cursor.getString(cursor.getColumnIndex("threads_percentage_off"));
            final boolean freeShipping = cursor.isNull(cursor.getColumnIndex("threads_is_free_shipping_voucher")) ? false : 1 == cursor.getInt(cursor.getColumnIndex("threads_is_free_shipping_voucher"));
            showPrice = AppUtils.showVoucherLabel(context,
                    holder.priceText,
                    priceOff,
                    percentageOff,
                    freeShipping,
                    getPriceStyle(),
                    holder.expired,
                    priceTextColor,
                    expiredColor,
                    freeShippingIcon,
                    expiredFreeShippingIcon);

        }
        // Each label helper returns the visibility constant applied here.
        holder.priceText.setVisibility(showPrice);
        holder.visitUri = uri;

        // hasExit alone decides whether bindFlags shows the icon, and it is also the first branch
        // in choosing the icon code.
        final boolean hasExit = holder.visitUri != null;
        // isLocal is the last branch after exit link and expiry. Example: a row with a link, not
        // expired and not local gets 48385, and the same row without a link gets 48386.
        final boolean isLocal = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));
        // icon code depends on exit link, expiry and local flag
        bindFlags(
                context,
                holder,
                hasExit,
                getIcon(
                        hasExit ? holder.expired ? isLocal ? 48391 : 48387 : isLocal ? 48389 : 48385 : holder.expired ? isLocal ? 48392 : 48388 : isLocal ? 48390 : 48386
                )
        );

        // The placeholder depends on this binder's max width and the row's rank.
        final int itemSize = CoroutineUtilsKt.getPlaceholderResource(getMaxWidth(), holder.rank);
        final boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
        final BaseRequestOptions<?> baseStyle = levelStyler.getImage(
                context,
                level,
                holder.expired,
                nsfw && !hideNsfw,
                trending,
                isStale
        );

        // error shows the placeholder when the load fails, and fallback shows it when imagePath is
        // null.
        imageLoader.load(imagePath)
                .apply(((RequestOptions) baseStyle.error(itemSize)).fallback(itemSize))
                .into(holder.image);

        // The date line is written into the shared builder from the thread_lists_order column,
        // using formatter.
        ContentHelper.appendLongToBuilder(cursor, "thread_lists_order", formatter, builder);
        bindRow(context, holder);
        holder.dateText.setText(builder.toString());
        // The date color follows expiry, just like the temperature and price colors.
        holder.dateText.setTextColor(holder.expired ? expiredColor : dateColor);
    }

    /**
     * Each vote button carries its holder as its tag, so one click handler can find the row the
     * button belongs to.
     */
    public VH createThreadHolder(ViewGroup parent) {
        final VH holder = (VH) super.createViewHolder(parent);
        holder.minusButton.setTag(holder);
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadActionListener) listener).onMinusClick(view, (ThreadItem) view.getTag());
            }
        });
        holder.plusButton.setTag(holder);
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadActionListener) listener).onPlusClick(view, (ThreadItem) view.getTag());
            }
        });
        return holder;
    }
}
