/*
 * Reads thread objects from JSON into a ThreadOptions row and related records, all added to a
 * shared Bundle2. readItem dispatches on each key: plain values go onto the current thread,
 * second-based times are scaled to milliseconds, and nested objects or arrays go to helper parsers
 * that are built lazily on first use and are given this parser's store and timestamp. onItemStart
 * resets the per-item state, and onItemEnd writes the description, the thread and, in extended
 * mode, its Flag, and records threads that had no groups or events. Keys that link records to the
 * thread (locations, groups, events, top comments, additional info, updates) use threadId as read
 * so far, so they rely on "thread_id" appearing earlier in the object.
 */
package api.model;

import app.cache.CacheKeys;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.preisjaeger.R;

import app.data.dao.ThreadDao;
import app.data.entity.Flag;
import app.data.entity.ThreadBounds;
import app.data.entity.ThreadIdPair;
import app.data.entity.ThreadOptions;
import app.data.entity.ThreadRange;
import app.badge.CoroutineUtilsKt;
import app.init.CursorParser;
import app.android.client.core.application.PepperApplication2;

import java.io.IOException;
import java.util.ArrayList;

public class ThreadParser extends CursorParser {

    /**
     * When true, reportState is a Flag and the location, report and subscription keys are read
     * into it. When false, reportState is null and those keys are skipped.
     */
    public final boolean hasExtendedState;
    /**
     * Taken from the constructor's isThreadSelf argument. When true there is no threadSink and
     * "description" values are skipped.
     */
    public final boolean descriptionHidden;
    public final UserProfileParser posterHelper;
    /**
     * Receives the description in onItemEnd; it is null when descriptionHidden is set.
     */
    public final RichContentParser threadSink;

    /**
     * Row being built for the current object. In storedOnly mode it is replaced by the database
     * copy and can become null.
     */
    public ThreadOptions thread;
    public Flag reportState;

    /**
     * Helpers for nested objects and arrays; each is built on the first key that needs it and
     * reused for later items.
     */
    public ThreadUpdateParser threadUpdateHelper;
    public CountryReader dispatchHelper;
    public MerchantParser merchantHelper;
    public GroupParser mainGroupHelper;
    public ThreadRequest topCommentsHelper;
    public EventRequest additionalInfoHelper;

    /**
     * Reused buffer for joining location ids; it is cleared before each use.
     */
    public final StringBuilder locationBuilder;
    /**
     * Group ids of the current thread; if it is empty at onItemEnd, the thread is passed to
     * addTimestamp.
     */
    public final ArrayList<Long> groupIds;
    public final ArrayList<Long> eventIds;

// ==========
// Dynamic state
// ==========

    public ArrayList<Long> excludedThreadIds;
    /**
     * -1 means no "thread_id" has been read for the current item yet.
     */
    public long threadId = -1;
    public long typeId = -1;
    public String description;
    public String defaultDescription;
    /**
     * When true, the thread row is loaded from the database by id instead of being started fresh.
     */
    public boolean storedOnly = false;
    public String status = "activated";
    public boolean displayUpdatePending = false;
    /**
     * Cleared when an excluded id is read; onItemEnd sets it back to true and skips storing that
     * item.
     */
    public boolean includeThread = true;
    public long savedAtMillis = 0;
    public long pendingId = -1;

    /**
     * Delegates with hasExtendedState false; the last argument becomes isThreadSelf, so it
     * controls descriptionHidden.
     */
    public ThreadParser(Context context, Bundle2 syncStore, UserProfileParser posterHelper, boolean receiveUG, boolean descriptionHidden) {
        this(context, syncStore, posterHelper, receiveUG, false, descriptionHidden);
    }

    public ThreadParser(Context context, Bundle2 syncStore, UserProfileParser posterHelper, boolean receiveUG,
                           boolean hasExtendedState, boolean isThreadSelf) {

        super(context, syncStore);
        this.descriptionHidden = isThreadSelf;
        // With no sink, onItemEnd skips all description handling.
        this.threadSink = isThreadSelf ? null : new DescriptionFallbackItem(this.context, this.syncStore, 0);
        thread = new ThreadOptions();
        this.hasExtendedState = hasExtendedState;
        reportState = hasExtendedState ? new Flag() : null;

        locationBuilder = new StringBuilder();
        // Small initial capacity because a thread usually lists few events and groups.
        eventIds = new ArrayList<>(2);
        groupIds = new ArrayList<>(2);

        // Without a supplied poster parser, one is built on this store, with receiveUG passed as
        // trackBadges.
        if (posterHelper == null) {
            UserProfileParser.Builder userProfileParserBuilder = new UserProfileParser.Builder(this.context);
            userProfileParserBuilder.syncStore = syncStore;
            userProfileParserBuilder.trackBadges = receiveUG;
            this.posterHelper = userProfileParserBuilder.build();
        } else {
            this.posterHelper = posterHelper;
        }
    }

    /**
     * Shared by the "main_group" and "groups" keys. It is built with limit 0 and tracking off.
     */
    public final void ensureMainGroupHelper() {

        if (mainGroupHelper == null) {
            GroupParser.Builder builderGroup = new GroupParser.Builder(context);
            builderGroup.cache = syncStore;
            builderGroup.limit = 0;
            builderGroup.track = false;
            mainGroupHelper = builderGroup.build();
        }
    }

    /**
     * The first argument is the thread id and the second is the group id; the pair goes into the
     * store's threadBounds and the group id into groupIds.
     */
    public final void addGroup(long threadLowerId, long threadUpperId) {

        final ThreadBounds instance = new ThreadBounds();
        instance.groupId = threadUpperId;
        instance.threadId = threadLowerId;
        if (syncStore.threadBounds == null) {
            syncStore.threadBounds = new ArrayList<>();
        }
        syncStore.threadBounds.add(instance);
        groupIds.add(threadUpperId);
    }

    /**
     * Clears the exclusion list, sets the timestamp and resets objectCount, then reads one object.
     * Returns the id read from "thread_id", or -1 if the object had none.
     */
    public long parse(JsonReader reader, long timestamp) throws IOException {
        excludedThreadIds = null;
        syncTimestamp = timestamp;
        objectCount = 0;
        readDataObject(reader);
        return threadId;
    }

    @Override
    public void readItem(JsonReader reader, String key) throws IOException {

        if ("thread_id".equals(key)) {
            threadId = reader.nextLong();

            // If the database has no row, thread becomes null and the rest of this object's values
            // are consumed, so onItemEnd later returns without storing anything. If a row is
            // found, later keys update that row.
            if (storedOnly) {
                ThreadDao dao = PepperApplication2.sharedDatabase.threadDao();
                thread = dao.getThreadById(threadId);
                if (thread == null) {
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }

            } else if ((excludedThreadIds != null) && excludedThreadIds.contains(Long.valueOf(threadId))) {
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                includeThread = false;

            } else {
                if (threadSink != null) {
                    // The sink's comment id and thread id both take the thread id.
                    threadSink.commentId = threadSink.threadId = threadId;
                }
                thread.id = threadId;
            }
        } else if ("user_id".equals(key)) {
            thread.userId = reader.nextLong();

        } else if ("title".equals(key)) {
            thread.title = reader.nextString();

        } else if ("type".equals(key)) {
            // Accepts either a bare number or an object holding "type_id". An object without
            // "type_id" leaves the type at -1.
            long t = -1;
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("type_id".equals(reader.nextName())) {
                        t = reader.nextLong();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                t = reader.nextLong();
            }
            typeId = t;
            thread.type = t;

        } else if ("description".equals(key)) {
            if (descriptionHidden) {
                reader.skipValue();
                return;
            }
            description = reader.nextString();

        } else if ("submitted".equals(key)) {
            // Seconds from the API become milliseconds; for example 90 becomes 90000. The other
            // date keys below are scaled the same way.
            thread.submitted = reader.nextLong() * 1000;

        } else if ("hot_date".equals(key)) {
            thread.hotDate = reader.nextLong() * 1000;

        } else if ("last_commented".equals(key)) {
            thread.lastCommented = reader.nextLong() * 1000;

        } else if ("temperature_rating".equals(key)) {
            thread.temperatureRating = reader.nextInt();

        } else if ("updated".equals(key)) {
            thread.updated = reader.nextLong() * 1000;

        } else if ("featured".equals(key)) {
            thread.featured = reader.nextLong() * 1000;

        } else if ("feed_item_date".equals(key)) {
            thread.feedItemDate = reader.nextLong() * 1000;

        } else if ("expiry_date".equals(key)) {
            thread.expirationDate = reader.nextLong() * 1000;

        } else if ("start_date".equals(key)) {
            thread.startDate = reader.nextLong() * 1000;

        } else if ("poster".equals(key)) {
            // The nested parser is given this parse's timestamp and a fresh object count before it
            // reads. Its user id then overrides any earlier "user_id".
            posterHelper.syncTimestamp = syncTimestamp;
            posterHelper.objectCount = 0;
            posterHelper.readDataObject(reader);
            thread.userId = posterHelper.userId;

        } else if ("deal_uri".equals(key)) {
            thread.dealUri = reader.nextString();

        } else if ("visit_uri".equals(key)) {
            thread.visitUri = reader.nextString();

        } else if ("link_uri".equals(key)) {
            thread.linkUri = reader.nextString();

        } else if ("comment_count".equals(key)) {
            thread.commentCount = reader.nextInt();

        } else if ("display_price_as_free".equals(key)) {
            thread.displayPriceAsFree = reader.nextBoolean();

        } else if ("top_comments".equals(key)) {

            if (topCommentsHelper == null) {
                ThreadRequest.Builder builder = new ThreadRequest.Builder(context);
                // The comment list name is built once with the helper and then reused for every
                // thread.
                builder.listName = CacheKeys.commentListId(new StringBuilder(), 1L);
                builder.parser = posterHelper;
                builder.parent = syncStore;
                builder.tagTime = true;
                topCommentsHelper = builder.build();
            }
            // Reset for each thread so the comments are tagged with this parse's timestamp and
            // linked to the current threadId.
            topCommentsHelper.syncTimestamp = syncTimestamp;
            topCommentsHelper.objectCount = 0;
            topCommentsHelper.threadId = threadId;
            topCommentsHelper.onResponseStart();
            topCommentsHelper.readDataArray(reader);

        } else if ("clearance".equals(key)) {
            thread.clearance = reader.nextBoolean();

        } else if ("expired".equals(key)) {
            thread.expired = reader.nextBoolean();

        } else if ("display_update_pending".equals(key)) {
            // The chained assignment keeps the parser field and the row's value the same.
            thread.displayUpdatePending = displayUpdatePending = reader.nextBoolean();

        } else if ("status".equals(key)) {
            // Written to both the row and the status field, which onItemStart restores to
            // "activated".
            thread.status = status = reader.nextString();

        } else if ("has_suggestion_cards".equals(key)) {
            thread.hasSuggestionCards = reader.nextBoolean();

        } else if ("has_suggested_keywords".equals(key)) {
            thread.hasSuggestedKeywords = reader.nextBoolean();

        } else if ("local".equals(key)) {
            thread.local = reader.nextBoolean();

        } else if ("location_ids".equals(key)) {
            // The thread id is added to locationThreadIds even if the array is empty. Each
            // location id becomes a ThreadIdPair, and the ids are joined with commas for the Flag;
            // for example [4, 7] gives "4,7", and [] gives an empty string.
            if (hasExtendedState) {
                final long id = threadId;
                locationBuilder.setLength(0);

                if (syncStore.locationThreadIds == null) {
                    syncStore.locationThreadIds = new ArrayList<>();
                }
                syncStore.locationThreadIds.add(id);

                reader.beginArray();
                while (reader.hasNext()) {
                    long locId = reader.nextLong();
                    ThreadIdPair instance = new ThreadIdPair();
                    instance.threadId = id;
                    instance.locationId = locId;
                    if (syncStore.threadIdPairs == null) {
                        syncStore.threadIdPairs = new ArrayList<>();
                    }
                    syncStore.threadIdPairs.add(instance);
                    locationBuilder.append(locId).append(",");
                }
                reader.endArray();

                // drop the trailing separator
                if (locationBuilder.length() > 0) {
                    locationBuilder.deleteCharAt(locationBuilder.length() - 1);
                }

                final String btnStates = locationBuilder.toString();
                reportState.locationIds = btnStates;
            } else {
                reader.skipValue();
            }
        } else if ("locations_count".equals(key)) {
            if (hasExtendedState) {
                reportState.locationsCount = reader.nextInt();
            } else {
                reader.skipValue();
            }
        } else if ("location_display".equals(key)) {
            if (hasExtendedState) {
                reportState.locationDisplay = reader.nextString();
            } else {
                reader.skipValue();
            }
        } else if ("price".equals(key)) {
            // Numeric prices are stored as strings formatted by formatPrice.
            thread.price = CoroutineUtilsKt.formatPrice(reader.nextDouble());
        } else if ("price_discount".equals(key)) {
            thread.priceDiscount = reader.nextString();
        } else if ("price_off".equals(key)) {
            thread.priceOff = CoroutineUtilsKt.formatPrice(reader.nextDouble());
        } else if ("percentage_off".equals(key)) {
            thread.percentageOff = CoroutineUtilsKt.formatPercentage(reader.nextDouble(), true);
        } else if ("code".equals(key)) {
            thread.code = reader.nextString();
        } else if ("discount".equals(key)) {
            thread.discount = reader.nextString();
        } else if ("next_best_price".equals(key)) {
            thread.nextBestPrice = CoroutineUtilsKt.formatPrice(reader.nextDouble());
        } else if ("is_free_shipping_voucher".equals(key)) {
            thread.isFreeShippingVoucher = reader.nextBoolean();
        } else if ("are_shipping_costs_free".equals(key)) {
            thread.isShippingFree = reader.nextBoolean();
        } else if ("shipping_costs".equals(key)) {
            thread.shippingPrice = CoroutineUtilsKt.formatPrice(reader.nextDouble());
        } else if ("icon_detail_url".equals(key)) {
            thread.iconDetailUrl = reader.nextString();
        } else if ("icon_list_url".equals(key)) {
            thread.iconListUrl = reader.nextString();
        } else if ("merchant".equals(key)) {
            // The merchant object is parsed into the store, and only its id is kept on the thread.
            if (merchantHelper == null) {
                MerchantParser.Builder builder = new MerchantParser.Builder(context);
                builder.syncStore = syncStore;
                merchantHelper = builder.build();
            }
            merchantHelper.syncTimestamp = syncTimestamp;
            merchantHelper.objectCount = 0;
            merchantHelper.readDataObject(reader);
            thread.merchantId = merchantHelper.merchantId;
        } else if ("previous_vote".equals(key)) {
            thread.previousVote = reader.nextInt();
        } else if ("editable".equals(key)) {
            thread.editable = reader.nextBoolean();
        } else if ("main_group".equals(key)) {

            ensureMainGroupHelper();
            mainGroupHelper.syncTimestamp = syncTimestamp;
            mainGroupHelper.objectCount = 0;
            mainGroupHelper.readDataObject(reader);
            thread.mainGroupId = mainGroupHelper.groupId;
        } else if ("group_ids".equals(key)) {

            // groupIds is cleared so that only this array counts. The thread is passed to
            // addTimestamp before its ids are read, and each id then goes through addGroup.
            long id = threadId;
            groupIds.clear();

            syncStore.addTimestamp(threadId);

            reader.beginArray();
            while (reader.hasNext()) {
                addGroup(id, reader.nextLong());
            }
            reader.endArray();
            groupIds.size();

        } else if ("groups".equals(key)) {

            // Like "group_ids", except each element is a full group object; it is parsed by the
            // shared group helper and its groupId is linked to the thread.
            long id = threadId;

            ensureMainGroupHelper();
            groupIds.clear();

            syncStore.addTimestamp(threadId);

            reader.beginArray();
            while (reader.hasNext()) {
                // Reset for each element, since the same helper parses every group.
                mainGroupHelper.syncTimestamp = syncTimestamp;
                mainGroupHelper.objectCount = 0;
                mainGroupHelper.readDataObject(reader);
                addGroup(id, mainGroupHelper.groupId);
            }
            reader.endArray();
            groupIds.size();

        } else if ("group_count".equals(key)) {
            thread.groupCount = reader.nextInt();
        } else if ("events".equals(key)) {

            // The thread id is added to eventThreadIds even for an empty array. Each element adds
            // a ThreadRange with start as the event id and end as the thread id. The range is
            // added whether or not "event_id" was present, and only present ids go into eventIds.
            long id = threadId;
            eventIds.clear();

            if (syncStore.eventThreadIds == null) {
                syncStore.eventThreadIds = new ArrayList<>();
            }
            syncStore.eventThreadIds.add(threadId);

            reader.beginArray();
            while (reader.hasNext()) {
                ThreadRange bounds = new ThreadRange();
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("event_id".equals(reader.nextName())) {
                        long eventId = reader.nextLong();
                        bounds.start = eventId;
                        bounds.end = id;

                        eventIds.add(eventId);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (syncStore.threadRanges == null) {
                    syncStore.threadRanges = new ArrayList<>();
                }
                syncStore.threadRanges.add(bounds);
            }
            reader.endArray();

            // Counts only the "event_id" values actually read, not the array elements.
            thread.eventCount = eventIds.size();

        } else if ("is_hot".equals(key)) {
            thread.isHot = reader.nextBoolean();
        } else if ("is_nsfw".equals(key)) {
            thread.isNsfw = reader.nextBoolean();
        } else if ("is_super_hot".equals(key)) {
            thread.isSuperHot = reader.nextBoolean();
        } else if ("is_trending".equals(key)) {
            thread.isTrending = reader.nextBoolean();
        } else if ("show_bumped_status".equals(key)) {
            thread.showBumpedStatus = reader.nextBoolean();
        } else if ("origin".equals(key)) {
            thread.origin = reader.nextString();
        } else if ("tracking_pixel_url".equals(key)) {
            thread.trackingPixelUrl = reader.nextString();
        } else if ("can_toggle_expiry".equals(key)) {
            if (hasExtendedState) {
                reportState.canToggleExpiry = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_spam".equals(key)) {
            if (hasExtendedState) {
                reportState.reportedSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_spam".equals(key)) {
            if (hasExtendedState) {
                reportState.canReportSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_other".equals(key)) {
            if (hasExtendedState) {
                reportState.canReportOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_other".equals(key)) {
            if (hasExtendedState) {
                reportState.reportedOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_duplicate".equals(key)) {
            if (hasExtendedState) {
                reportState.canReportDuplicate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_duplicate".equals(key)) {
            if (hasExtendedState) {
                reportState.reportedDuplicate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_expired".equals(key)) {
            if (hasExtendedState) {
                reportState.canReportExpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_expired".equals(key)) {
            if (hasExtendedState) {
                reportState.reportedExpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_unexpired".equals(key)) {
            if (hasExtendedState) {
                reportState.canReportUnexpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_unexpired".equals(key)) {
            if (hasExtendedState) {
                reportState.reportedUnexpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_add_info".equals(key)) {
            if (hasExtendedState) {
                reportState.canAddInfo = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("is_locked".equals(key)) {
            if (hasExtendedState) {
                reportState.isLocked = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("subscribable".equals(key)) {
            if (hasExtendedState) {
                reportState.subscribable = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("subscribed".equals(key)) {
            if (hasExtendedState) {
                reportState.subscribed = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("top_comment_count".equals(key)) {
            if (hasExtendedState) {
                reportState.topCommentCount = reader.nextInt();
            } else {
                reader.skipValue();
            }

        } else if ("can_add_update".equals(key)) {
            if (hasExtendedState) {
                reportState.canAddUpdate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }

        } else if ("saved_at".equals(key)) {
            // Kept in the field as well as on the row.
            savedAtMillis = reader.nextLong() * 1000;
            thread.savedAt = savedAtMillis;

        } else if ("saved".equals(key)) {
            thread.saved = reader.nextBoolean();

        } else if ("flaggable".equals(key)) {
            thread.flaggable = reader.nextBoolean();

        } else if ("temperature_level".equals(key)) {
            thread.temperatureLevel = reader.nextString();

        } else if ("can_vote".equals(key)) {
            thread.canVote = reader.nextBoolean();

        } else if ("additional_info".equals(key)) {

            if (additionalInfoHelper == null) {
                EventRequest.EventRequestBuilder builder = new EventRequest.EventRequestBuilder(context);
                builder.parent = syncStore;
                builder.posterParser = posterHelper;
                additionalInfoHelper = builder.build();
            }

            EventRequest infoHelper = additionalInfoHelper;
            final long id = threadId;

            infoHelper.syncTimestamp = syncTimestamp;
            infoHelper.objectCount = 0;
            // The item id and the sub-parser's thread id both take the current thread id, so the
            // entries are linked to this thread.
            infoHelper.itemId = id;
            infoHelper.subParser.threadId = id;
            infoHelper.readDataArray(reader);

            // The helper's objectCount counts the objects it read. Subtracting inactiveCount leaves
            // the active entries of this array.
            final int btnState = infoHelper.objectCount - infoHelper.inactiveCount;
            if (hasExtendedState) {
                reportState.additionalInfoCount = btnState;
            }

        } else if ("thread_update_summary".equals(key)) {

            // Only "first_thread_update" and "thread_update_count" are read inside the summary,
            // and other names are skipped.
            reader.beginObject();
            while (reader.hasNext()) {
                final String name = reader.nextName();
                if ("first_thread_update".equals(name)) {

                    if (threadUpdateHelper == null) {
                        ThreadUpdateParser.Builder builder = new ThreadUpdateParser.Builder(context);
                        builder.syncStore = syncStore;
                        threadUpdateHelper = builder.build();
                    }
                    final ThreadUpdateParser tup = threadUpdateHelper;
                    final long id = threadId;
                    tup.objectCount = 0;
                    // startTime is given the thread id, as is the sender's threadId.
                    tup.startTime = id;
                    tup.updateSender.threadId = id;
                    tup.readDataObject(reader);

                } else if ("thread_update_count".equals(name)) {
                    if (hasExtendedState) {
                        reportState.updateCount = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("dispatched_from".equals(key)) {
            if (hasExtendedState) {
                if (dispatchHelper == null) {
                    CountryReader.Builder builder = CountryReader.builder(context);
                    builder.container = syncStore;
                    dispatchHelper = builder.build();
                }
                // Only the helper's isoCode is kept, on the Flag, as dispatchedFrom.
                dispatchHelper.readDataObject(reader);
                final String code = dispatchHelper.isoCode;
                reportState.dispatchedFrom = code;
            } else {
                reader.skipValue();
            }
        } else {
            // Unknown keys are skipped so the reader stays in step with the JSON.
            reader.skipValue();
        }
    }

    @Override
    public void onItemStart() {

        // A fresh row and, in extended mode, a fresh Flag keep one item's values from leaking into
        // the next. includeThread is not reset here; onItemEnd does that.
        thread = new ThreadOptions();
        if (hasExtendedState) {
            reportState = new Flag();
        }
        eventIds.clear();
        groupIds.clear();
        if (threadSink != null) {
            threadSink.reset();
        }
        description = null;

        threadId = -1;
        typeId = -1;
        status = "activated";
        pendingId = -1;
        savedAtMillis = 0;
    }

    @Override
    public void onItemEnd() {

        // Null only after a storedOnly lookup found no row, so nothing is stored for that item.
        if (thread == null) {
            return;
        }
        if (!includeThread) {
            includeThread = true;
            return;
        }

        if (threadSink != null) {
            // An empty or missing description is replaced by a localized placeholder, which is
            // looked up once and cached in defaultDescription.
            if (TextUtils.isEmpty(description)) {
                if (defaultDescription == null) {
                    defaultDescription = context.getString(R.string.content_no_description_available);
                }
                description = defaultDescription;
            }
            threadSink.commentId = threadSink.threadId = threadId;
            threadSink.validate(posterHelper.username);
            threadSink.parseAndStore(description);
            // Cleared so the next item starts without a description.
            description = null;
        }

        thread.syncDate = syncTimestamp;

        syncStore.addItem(thread, false);
        if (hasExtendedState) {
            if (reportState != null) {
                reportState.id = threadId;
                if (syncStore.threadFlags == null) {
                    // The map is keyed by thread id, so a later Flag for the same id replaces the
                    // earlier one.
                    syncStore.threadFlags = new androidx.collection.ArrayMap<>();
                }
                syncStore.threadFlags.put(reportState.id, reportState);
            }
        }

        // Threads with no group ids are still passed to addTimestamp, and threads with no events
        // are still added to eventThreadIds.
        if (groupIds.size() == 0) {
            syncStore.addTimestamp(threadId);
        }
        if (eventIds.size() == 0) {
            if (syncStore.eventThreadIds == null) {
                syncStore.eventThreadIds = new ArrayList<>();
            }
            syncStore.eventThreadIds.add(threadId);
        }
    }

    /**
     * showPoster is passed as receiveUG, which becomes the poster parser's badge tracking.
     * storedOnly, includeThread and displayUpdatePending are set on the parser after it is
     * constructed.
     */
    public static class ThreadParserBuilder {

        public final Context context;

        public Bundle2 cache;
        public UserProfileParser poster = null;
        public boolean hasExtendedState = false;
        public boolean storedOnly = false;
        public boolean includeThread = true;
        public boolean displayUpdatePending = false;
        public boolean showPoster = false;
        public boolean descriptionHidden = false;

        public ThreadParserBuilder(Context context) {
            this.context = context;
        }

        public ThreadParser build() {
            ThreadParser parser = new ThreadParser(context, cache, poster, showPoster, hasExtendedState, descriptionHidden);
            parser.storedOnly = storedOnly;
            parser.includeThread = includeThread;
            parser.displayUpdatePending = displayUpdatePending;
            return parser;
        }
    }
}
