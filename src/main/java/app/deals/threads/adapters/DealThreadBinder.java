/*
 * Binds the metadata block of a single deal thread: hot date, start and end dates, shipping
 * country, and the money-message buttons. The parent binds the shared fields first. Each date is
 * then formatted into the shared timeBuilder, and formatTitle turns that builder into the row
 * text. The group-count container sends taps back through GroupClickCallback, with the holder
 * stored in its tag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.util.ContentHelper;
import app.pinned.holders.FeedbackThreadViewHolder;
import app.richtext.RichTextSpans;
import time.format.TimeFormatter;

public class DealThreadBinder extends GroupCountThreadAdapter<FeedbackThreadViewHolder> {
    public final TimeFormatter actions;

    public DealThreadBinder(GroupClickCallback callback, TimeFormatter timeFormatter,
                     TimeFormatter threadActions, StringBuilder stringBuilder) {
        super(callback, timeFormatter, stringBuilder);
        this.actions = threadActions;
    }

    /**
     * Inflates the metadata row; a tap on its group count goes to onRowClick.
     */
    public FeedbackThreadViewHolder createViewHolder(ViewGroup parent) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_feedback_thread_metadata, parent, false);
        FeedbackThreadViewHolder holder = new FeedbackThreadViewHolder(view);
        // Stores the holder in the tag so that onRowClick can recover it from the tapped view
        // alone.
        holder.threadGroupCountContainer.setTag(holder);
        holder.threadGroupCountContainer.setOnClickListener(this::onRowClick);
        return holder;
    }

    public void onRowClick(View v) {
        callback.onGroupClick(v, (FeedbackThreadViewHolder) v.getTag());
    }

    @Override
    public void bindView(FeedbackThreadViewHolder holder, Cursor cursor, int position) {
        // Moves to and binds the cursor's first row. With an empty cursor nothing is bound, not
        // even the parent's fields, so the views keep what they showed before.
        if (cursor.moveToFirst()) {
            super.bindView(holder, cursor, position);

            final Context context = holder.itemView.getContext();

            final int hotDateTextId;
            final long hotDate = cursor.getLong(cursor.getColumnIndex("threads_hot_date"));
            // A stored value of zero or less means no hot date.
            if (hotDate > 0) {
                // Formats into the shared builder without clearing it first; formatTitle is
                // expected to read the builder as it stands.
                actions.format(timeBuilder, hotDate);
                hotDateTextId = R.string.thread_hot_date;
                holder.hotDate.setText(formatTitle(context, hotDateTextId));
                holder.hotDate.setVisibility(View.VISIBLE);

                holder.hotDate.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_super_hot_black_16dp, 0, 0, 0);
            } else {
                // Hide if no stored value
                holder.hotDate.setVisibility(View.GONE);
            }

            final int dateStartsDrawable;
            // Read once, so that the start check and the end check compare against the same
            // instant. Example: a start date one hour ago gives the started text and the black
            // icon, while one an hour ahead gives the starts text and the green icon.
            long currentDate = System.currentTimeMillis();
            final int dateStartsTextId;
            final long startDate = cursor.getLong(cursor.getColumnIndex("threads_start_date"));
            if (startDate > 0) {
                // Clears the builder so that the text left from the hot date is not prepended.
                timeBuilder.setLength(0);
                if (startDate < currentDate) {
                    dateStartsTextId = R.string.thread_started_date;
                    dateStartsDrawable = R.drawable.ic_start_date_black_16dp;
                } else {
                    dateStartsTextId = R.string.thread_starts_date;
                    dateStartsDrawable = R.drawable.ic_start_date_green_16dp;
                }
                imageLoaderRef.format(timeBuilder, startDate);
                holder.dateStarts.setText(formatTitle(context, dateStartsTextId));
                holder.dateStarts.setVisibility(View.VISIBLE);
            } else {
                // A drawable is still chosen because the setCompoundDrawables call below runs in
                // both branches, even though the view is hidden.
                dateStartsDrawable = R.drawable.ic_start_date_green_16dp;
                // Hide if no stored value
                holder.dateStarts.setVisibility(View.GONE);
            }

            // Icon color is the only difference in icons
            CoroutineUtilsKt.setCompoundDrawables(context, holder.dateStarts,
                    dateStartsDrawable, 0, 0, 0);

            final long endDate = cursor.getLong(cursor.getColumnIndex("threads_expiration_date"));
            if (endDate > 0) {
                final int dateEndsTextId;
                final int dateEndsDrawable;
                // A past end date gets the expired text, and any other value gets the expires
                // text.
                if (endDate < currentDate) {
                    dateEndsTextId = R.string.thread_expired_date;
                } else {
                    dateEndsTextId = R.string.thread_expires_date;
                }
                // The builder is cleared before this call, as before the start date.
                timeBuilder.setLength(0);
                imageLoaderRef.format(timeBuilder, endDate);
                holder.dateEnds.setText(formatTitle(context, dateEndsTextId));
                holder.dateEnds.setVisibility(View.VISIBLE);

                // Only an end date after now gets the red icon. An end date equal to now gets the
                // expires text with the black icon.
                if (endDate > currentDate) {
                    dateEndsDrawable = R.drawable.ic_expiration_date_red_16dp;
                } else {
                    dateEndsDrawable = R.drawable.ic_expiration_date_black_16dp;
                }
                holder.dateEnds.setCompoundDrawablesWithIntrinsicBounds(
                        dateEndsDrawable, 0, 0, 0);
            } else {
                holder.dateEnds.setVisibility(View.GONE);
            }

            String shippingFromCountry = cursor.getString(cursor.getColumnIndex("countries_name"));
            // TextUtils.isEmpty treats null and "" alike, so a missing country hides the row.
            if (!TextUtils.isEmpty(shippingFromCountry)) {
                holder.shippingFrom.setVisibility(View.VISIBLE);
                TextView content = holder.shippingFrom;
                // Fills the shared titleBuilder with the shipping text, passing the country with a
                // Body2 text appearance span.
                RichTextSpans.setFormattedSpan(context, titleBuilder,
                        new TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_Body2),
                        R.string.thread_shipping_from, shippingFromCountry);
                content.setText(titleBuilder);

                content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shipping_from_16dp, 0, 0, 0);
            } else {
                holder.shippingFrom.setVisibility(View.GONE);
            }
            // These values are captured by the click lambdas below. The listeners are set again on
            // every bind, so a recycled holder logs the ids of the thread it now shows.
            final long threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));
            final long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));

            // Inserts the app name into the money-message format string.
            holder.moneyMessage.setText(context.getString(R.string.deal_thread_money_message,
                    context.getString(R.string.app_name)));

            // Each button first logs an analytics event named for it, with the thread id and type,
            // then opens a URL taken from string resources.
            holder.aboutUsButton.setOnClickListener(
                    view -> {
                        AnalyticsLogger.logEventWithThread(context,
                                "money_message_aboutus", threadId, threadType);
                        CoroutineUtilsKt.openUrl(view.getContext(),
                                view.getContext().getString(R.string.preferences_about_us_url));
                    });
            holder.faqButton.setOnClickListener(
                    (view) -> {
                        AnalyticsLogger.logEventWithThread(context,
                                "money_message_faq", threadId, threadType);
                        CoroutineUtilsKt.openUrl(view.getContext(),
                                view.getContext().getString(R.string.faq_url));
                    });
        }
    }
}
