/*
 * Creates and fills event rows from a cursor. createViewHolder inflates either a wide-card or a
 * regular layout, stores the holder in the item's tag and sends clicks to the EventClickListener
 * together with that holder. bindViewHolder moves the cursor to the row, feeds the impression
 * tracker, sets the title and countdown, and starts two image loads. The date StringBuilder and
 * the banner RequestOptions are single instances that every row bound by this binder shares.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.pinned.holders.EventHolder;
import time.format.TimeFormatter;

public class EventCardBinder {
    public final TimeFormatter dateFormatter;
    public final EventClickListener clickListener;
    public final RequestOptions imageOptions;
    public final ImageRequestManager imageLoader;
    public final RequestOptions placeholderOptions;
    /**
     * Buffer reused for each formatted start date; its text is copied into the countdown view
     * right after formatting.
     */
    public final StringBuilder dateBuilder;
    /**
     * Chooses the card layout over the regular row layout in createViewHolder.
     */
    public final boolean wideCard;
    /**
     * Selects the table banner column instead of the smartphone banner column when binding.
     */
    public final boolean useTableBanner;

    public EventCardBinder(TimeFormatter dateFormatter, EventClickListener clickListener, ImageRequestManager imageLoader,
                    boolean wideCard, boolean useTableBanner) {
        this.dateFormatter = dateFormatter;
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;
        this.wideCard = wideCard;
        this.useTableBanner = useTableBanner;

        this.dateBuilder = new StringBuilder();
        // The same options object serves every background load; bindViewHolder applies the row's
        // placeholder color drawable as placeholder and error on it before each load.
        this.imageOptions = new RequestOptions();
        // The same drawable serves as placeholder and as fallback, so an icon URL of null still
        // shows the event placeholder.
        this.placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_event_image_40dp)
                .fallback(R.drawable.placeholder_event_image_40dp);
    }

    public EventHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(wideCard ? R.layout.row_delegate_event_card : R.layout.row_delegate_event, parent, false);
        EventHolder holder = new EventHolder(view);
        // The tag lets the shared click handler recover the holder from the clicked view, without
        // keeping a reference to a particular holder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, (EventHolder) v.getTag());
            }
        });
        return holder;
    }

    public void bindViewHolder(EventHolder holder, Cursor cursor, int position) {
        // If the position cannot be reached, nothing is changed and the holder keeps what it
        // showed before.
        if (cursor.moveToPosition(position)) {
            holder.impressionTracker.bindCursor(cursor, cursor.getString(cursor.getColumnIndex("events_destination_hash")));
            // Sets placeholder background color
            holder.placeholderColor.setColor(cursor.getInt(cursor.getColumnIndex("events_background_color_int")));
            // eventUrl is filled from events_title and reused as the title text below.
            holder.eventUrl = cursor.getString(cursor.getColumnIndex("events_title"));
            // Gets the event's banner and icon URLs
            String eventImageUrl = cursor.getString(cursor.getColumnIndex(useTableBanner
                    ? "events_hero_banner_table_url"
                    : "events_hero_banner_smartphone_url"));
            String iconImageUrl = cursor.getString(cursor.getColumnIndex("events_icon_list_url"));
            holder.titleView.setText(holder.eventUrl);
            // Sets the date and shows it only when the event has not started yet
            long startDate = cursor.getLong(cursor.getColumnIndex("events_start_date"));
            // Example: a start date 60,000 ms ahead of the current time shows the countdown; a
            // start date equal to or before now hides it with GONE, so it takes no space.
            boolean nextEvent = System.currentTimeMillis() < startDate;
            if (nextEvent) {
                dateFormatter.format(dateBuilder, startDate);
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.countdownView.setText(dateBuilder.toString());
            } else {
                holder.countdownView.setVisibility(View.GONE);
            }
            // Loads event's background image
            imageLoader.asDrawable()
                    .load(eventImageUrl)
                    .apply(imageOptions.placeholder(holder.placeholderColor)
                            .error(holder.placeholderColor))
                    .into(holder.backgroundView);
            // Loads event's logo image
            imageLoader.asDrawable()
                    .load(iconImageUrl)
                    .apply(placeholderOptions)
                    .into(holder.iconView);
        }
    }

    /**
     * Receives the clicked item view and the EventHolder taken from its tag.
     */
    public interface EventClickListener {
        void onItemClick(View v, EventHolder holder);
    }
}
