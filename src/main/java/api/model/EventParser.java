/*
 * Streams event objects from a JSON response into Event entities and collects them in maps on the
 * shared sync store. For each item, onItemStart resets the entity, the event id and the
 * statistics. readItem then fills fields by key: it turns color strings into ints, converts
 * seconds to milliseconds and hands the nested destination to a DestinationParser that is created
 * on first use. onItemEnd files the event, and any statistics, by id. bannerEnabled marks the
 * store as deleted at the start of a response or array, and statisticsEnabled decides whether the
 * nested statistics object is read or skipped.
 */
package api.model;

import android.content.Context;
import android.graphics.Color;
import android.util.JsonReader;

import app.badge.CoroutineUtilsKt;
import app.data.entity.Event;
import app.data.entity.ThreadPosition;
import app.di.factory.AppUtils;
import app.init.ContextParser;

import java.io.IOException;

public class EventParser extends ContextParser {
    /**
     * Entity for the item being read; replaced in onItemStart, so it is not shared between items.
     */
    public Event event;
    /**
     * Created on the first destination key and reused for every later item.
     */
    public DestinationParser destinationParser;
    public final boolean bannerEnabled;
    /**
     * -1 means no event_id has been read for the current item yet; the statistics branch and
     * MerchantBundleParser both test it.
     */
    public long eventId = -1;
    public final boolean statisticsEnabled;
    /**
     * Stays null for an item unless a statistics object was read for it; onItemEnd stores it only
     * when non-null.
     */
    public ThreadPosition statistics;

    public EventParser(Context context, Bundle2 syncStore, boolean statisticsEnabled, boolean bannerEnabled) {
        super(context, syncStore);
        this.statisticsEnabled = statisticsEnabled;
        this.bannerEnabled = bannerEnabled;
        this.event = new Event();
    }

    /**
     * With bannerEnabled on, sets the store's deleted flag, as onResponseStart also does.
     */
    @Override
    public void onArrayStart() {
        if (bannerEnabled) {
            this.syncStore.deleted = true;
        }
    }

    /**
     * Clears the per-item state so that an id or statistics from the previous event cannot carry
     * over to this one.
     */
    @Override
    public void onItemStart() {
        this.event = new Event();
        this.eventId = -1;
        this.statistics = null;
    }

    /**
     * Dispatches on the key name; each branch consumes exactly one value, and unknown keys are
     * skipped so the reader stays in step.
     */
    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("event_id".equals(name)) {
            this.eventId = reader.nextLong();
            this.event.id = this.eventId;
        } else if ("title".equals(name)) {
            this.event.title = reader.nextString();
        } else if ("header_description".equals(name)) {
            String description = reader.nextString();
            this.event.description = description;
            // The raw description is kept and a plain-text form is derived from it by toPlainText.
            this.event.descriptionWithoutLineBreaks = CoroutineUtilsKt.toPlainText(description);
        } else if ("foreground_color".equals(name)) {
            String color = reader.nextString();
            // The string and int are assigned only after parseColor succeeds, so an unparseable
            // value leaves both fields unset for this event and is only reported; the string was
            // already consumed, so parsing continues.
            try {
                int colorInt = Color.parseColor(color);
                this.event.foregroundColor = color;
                this.event.foregroundColorInt = colorInt;
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
        } else if ("background_color".equals(name)) {
            // Same rule as the foreground color: both fields are set together or not at all.
            String color = reader.nextString();
            try {
                int colorInt = Color.parseColor(color);
                this.event.backgroundColor = color;
                this.event.backgroundColorInt = colorInt;
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
        } else if ("event_date".equals(name)) {
            // The payload gives seconds and the entity holds milliseconds, e.g. 60 becomes 60000.
            this.event.startDate = reader.nextLong() * 1000;
        } else if ("icon_detail_url".equals(name)) {
            this.event.iconDetailUrl = reader.nextString();
        } else if ("icon_list_url".equals(name)) {
            this.event.iconListUrl = reader.nextString();
        } else if ("pepper_url".equals(name)) {
            this.event.pepperUrl = reader.nextString();
        } else if ("dashboard_logos_smartphone_url".equals(name)) {
            this.event.dashboardLogosSmartphoneUrl = reader.nextString();
        } else if ("dashboard_logos_tablet_url".equals(name)) {
            this.event.dashboardLogosTabletUrl = reader.nextString();
        } else if ("hero_banner_smartphone_url".equals(name)) {
            this.event.heroBannerSmartphoneUrl = reader.nextString();
        } else if ("hero_banner_tablet_url".equals(name)) {
            this.event.heroBannerTabletUrl = reader.nextString();
        } else if ("should_be_displayed_as_a_banner_in_main_thread_lists".equals(name)) {
            this.event.shouldBeDisplayedAsBannerInList = reader.nextBoolean();
        } else if ("statistics".equals(name)) {
            // The object is kept only when statisticsEnabled is on and event_id came earlier in
            // the same object; if statistics precede event_id, eventId is still -1 and the object
            // is skipped, so key order matters.
            if (this.statisticsEnabled) {
                long eventId = this.eventId;
                if (eventId > -1) {
                    // x receives active_thread_count and y receives merchants_count; the position
                    // is keyed by the event id.
                    ThreadPosition position = new ThreadPosition();
                    position.id = eventId;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String field = reader.nextName();
                        if ("active_thread_count".equals(field)) {
                            position.x = reader.nextInt();
                        } else if ("merchants_count".equals(field)) {
                            position.y = reader.nextInt();
                        } else {
                            reader.skipValue();
                        }
                    }
                    // The statistics object is closed before being published to this.statistics.
                    reader.endObject();
                    this.statistics = position;
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        } else if ("destination".equals(name)) {
            // The builder targets the same sync store, so destinations land next to the events.
            if(this.destinationParser == null) {
                DestinationParser.DestinationParserBuilder builder = new DestinationParser.DestinationParserBuilder(this.context);
                builder.target = this.syncStore;
                this.destinationParser = builder.build();
            }
            // The parser consumes the whole destination value and returns a hash, which is stored
            // on the event.
            this.event.destinationHash = this.destinationParser.parseDestination(reader, this.syncTimestamp);
        } else {
            reader.skipValue();
        }
    }

    /**
     * Cursor fields are consumed one by one and discarded; only the object's boundaries are
     * checked.
     */
    @Override
    public void readCursors(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
    }

    /**
     * Resets the object count for the new response.
     */
    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        if (this.bannerEnabled) {
            this.syncStore.deleted = true;
        }
    }

    /**
     * Maps are created on first use; a second event with the same id replaces the first, and
     * statistics are stored under their own id only when present.
     */
    @Override
    public void onItemEnd() {
        if (this.syncStore.events == null) {
            this.syncStore.events = new androidx.collection.ArrayMap<>();
        }
        this.syncStore.events.put(this.event.id, this.event);
        ThreadPosition statistics = this.statistics;
        if (statistics != null) {
            if (this.syncStore.eventStatistics == null) {
                this.syncStore.eventStatistics = new androidx.collection.ArrayMap<>();
            }
            this.syncStore.eventStatistics.put(statistics.id, statistics);
        }
    }

    public static class Builder {
        public final Context context;
        public Bundle2 syncStore;
        /**
         * Both flags default to false, so a builder that does not set them gets a parser that
         * neither marks deletion nor reads statistics.
         */
        public boolean bannerEnabled = false;
        public boolean statisticsEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public EventParser build() {
            return new EventParser(this.context, this.syncStore, this.statisticsEnabled, this.bannerEnabled);
        }
    }
}
