package api.model;

import app.cache.CacheKeys;
import android.content.Context;
import android.util.JsonReader;

import app.badge.BadgeFlag;
import app.data.entity.ThreadSearch;
import app.di.factory.AppUtils;
import com.pelnono.apps.android.api.exception.UnexpectedThreadTypeException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Thread list parser that stores a search entry for each accepted thread.
 */
public class ThreadListTask extends ThreadParser {

    /** IDs still expected; parsed threads are removed from it. */
    public final ArrayList<Long> threadIds;

    /** Passed when computing the timestamp of a thread. */
    public final BadgeFlag badgeFlag;

    /** Order stored with each search entry. */
    public final int orderBy;

    /** Whether thread type 3 is also accepted when {@link #eventId} is 0. */
    public final boolean hasSearchQuery;

    /** Thread type filter: -1 accepts all, 0 the default types, any other value only that type. */
    public final long eventId;

    /** Secondary key derived from the search query. */
    public final String secondaryKey;

    /** Primary key derived from the search query. */
    public final String primaryKey;

    /** Search key builder. */
    public final StringBuilder builder;

    /** Search query of the list. */
    public final String searchQuery;

    /** Whether the remaining {@link #threadIds} are stored when the response ends. */
    public boolean syncIds = false;

    /** Whether the empty banner note is stored; cleared when the response contains banners. */
    public boolean syncDefaultQuery = true;

    public static class Builder {

        /** Store that receives the parsed data. */
        public Bundle2 cache;

        /** Thread type filter, see {@link ThreadListTask#eventId}. */
        public long eventId = -1L;

        /** Search query of the list. */
        public String searchQuery;

        /** Retry flag passed to the parent parser. */
        public boolean retryOnError = false;

        /** Search flag passed to the parent parser. */
        public boolean searchEnabled = false;

        /** Order by parameter of {@link ThreadListTask}. */
        public int orderBy = 0;

        /** Application execution context. */
        public final Context context;

        /** Search key builder. */
        public StringBuilder builder;

        /** Creates new {@link Builder} object. */
        public Builder(Context context) {
            this.context = context;
        }

        /** Creates new {@link ThreadListTask} object. */
        public ThreadListTask build() {
            // A missing builder is replaced by a new empty StringBuilder so the task always has
            // one.
            if (this.builder == null) {
                this.builder = new StringBuilder();
            }
            // Null is passed for threadIds and true for syncIds, so a built task never stores
            // remaining IDs and never removes from any list.
            ThreadListTask parser = new ThreadListTask(this.context,
                    this.builder,
                    this.cache,
                    this.searchQuery,
                    this.eventId,
                    CacheKeys.newestListId(this.searchQuery),
                    CacheKeys.hottestOrderListId(this.searchQuery),
                    null,
                    true,
                    this.searchEnabled,
                    this.retryOnError,
                    this.orderBy);
            return parser;
        }
    }

    /** Creates new {@link ThreadListTask} object. */
    public ThreadListTask(Context context,
                           StringBuilder searchQueryBuilder,
                           Bundle2 cache,
                           String searchQuery,
                           long eventId,
                           String primaryKey,
                           String secondaryKey,
                           ArrayList<Long> threadIds,
                           boolean syncIds,
                           boolean searchEnabled,
                           boolean retryOnError,
                           int orderBy) {
        super(context, cache, null, searchEnabled, retryOnError, true);

        this.builder = searchQueryBuilder;
        this.searchQuery = searchQuery;
        this.eventId = eventId;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.threadIds = threadIds;
        this.syncIds = syncIds;
        this.orderBy = orderBy;

        this.hasSearchQuery = CacheKeys.includesDiscussions(searchQuery);
        this.badgeFlag = new BadgeFlag();
    }

    /**
     * Adds a search entry for a thread; a filter mask of 2 is passed on as true.
     * @param offset     Thread ID of the entry.
     * @param cache      Query key of the entry.
     * @param timestamp  Timestamp of the entry.
     * @param filterMask Value stored as the entry count.
     */
    public void addEvent(long offset, String cache, long timestamp, int filterMask) {
        ThreadSearch item = new ThreadSearch();
        item.offset = offset;
        item.query = cache;
        item.since = timestamp;
        item.count = filterMask;
        // Only a mask of exactly 2 sets the flag; every other value, 0 included, passes false.
        if (filterMask == 2) {
            this.syncStore.addEntry(item, true);
        }
        else {
            this.syncStore.addEntry(item, false);
        }
    }

    /**
     * Adds a search entry keyed by a search key built from the builder.
     * @param builder    String builder used for the key.
     * @param offset     Thread ID of the entry.
     * @param filterMask Order used for the key.
     * @param eventId    Event ID used for the key.
     * @param timestamp  Timestamp of the entry.
     * @param totalCount Value stored as the entry count.
     */
    public void addSearchEvent(StringBuilder builder, long offset, int filterMask, long eventId,
                                  long timestamp, int totalCount) {
        addEvent(offset, CacheKeys.groupThreadListId(builder, filterMask, 0L, eventId), timestamp, totalCount);
    }

    /**
     * Adds a search entry keyed by a query key built from the builder.
     * @param builder    String builder used for the key.
     * @param offset     Thread ID of the entry.
     * @param filterMask Order used for the key.
     * @param eventId    Event ID used for the key.
     * @param timestamp  Timestamp of the entry.
     * @param totalCount Value stored as the entry count.
     */
    public void addQueryEvent(StringBuilder builder, long offset, int filterMask, long eventId,
                                 long timestamp, int totalCount) {
        addEvent(offset, CacheKeys.threadListId(builder, filterMask, eventId), timestamp, totalCount);
    }

    @Override
    public void onResponseEnd() {
        // The empty banner note is stored unless readAdditionalData met "list_banners" during this
        // response.
        if (this.syncDefaultQuery) {
            this.syncStore.addNote(this.searchQuery, "NO_SEARCH_QUERY");
        }

        // The remaining IDs are stored only when syncIds is set and the list is non-null and
        // non-empty.
        if (this.syncIds && this.threadIds != null && !this.threadIds.isEmpty()) {
            this.syncStore.addGroupedEntry(this.searchQuery, this.threadIds, false);
        }
    }

    @Override
    public void onItemEnd() {
        super.onItemEnd();
        // A thread that fails the type filter is reported and gets no search entry, but its ID is
        // still removed from threadIds.
        if (this.isEligible(this.typeId)) {
            long timestamp = CacheKeys.threadOrder(this.thread, this.searchQuery, this.badgeFlag);
            // orderBy is passed as the entry count, so an orderBy of 2 makes the entry flagged.
            addEvent(this.threadId, this.searchQuery, timestamp, this.orderBy);
        }
        else {
            UnexpectedThreadTypeException exception = new UnexpectedThreadTypeException(this.threadId, this.typeId, this.searchQuery);
            AppUtils.reportError(exception);
        }
        if (this.threadIds != null) {
            // Removes the Long object, not an index; threadId must be a long for this overload to
            // be chosen.
            this.threadIds.remove(this.threadId);
        }
    }

    /**
     * Adds a search entry keyed by event ID, order and thread type.
     * @param builder    String builder used for the key.
     * @param offset     Thread ID of the entry.
     * @param filterMask Order used for the key.
     * @param eventId    Event ID used for the key; left out when negative.
     * @param timestamp  Timestamp of the entry.
     * @param totalCount Value stored as the entry count.
     */
    public void addEventFromBuilder(StringBuilder builder, long offset, int filterMask,
                                       long eventId, long timestamp, int totalCount) {
        // The builder is cleared first, so the key holds only this call's parts.
        builder.setLength(0);
        // With eventId 5 and filterMask 1 the key is "eventId5orderBy1threadTypeId0"; with eventId
        // -1 it is "orderBy1threadTypeId0".
        if (eventId > -1L) {
            builder.append("eventId").append(eventId);
        }
        builder.append("orderBy").append(filterMask);
        builder.append("threadTypeId").append(0L);
        // Evaluated without using the results.
        new Exception().getStackTrace()[1].toString();
        builder.toString();
        addEvent(offset, builder.toString(), timestamp, totalCount);
    }

    /**
     * Checks whether {@link #typeId} is expected thread type or not.
     * @param typeId Thread type ID returned from API.
     */
    public boolean isEligible(long typeId) {
        // -1 accepts every type, 0 accepts types 1 and 2, plus 3 when hasSearchQuery is set, and
        // any other value accepts only the equal type.
        if (this.eventId == -1L) {
            return true;
        }
        else if (this.eventId == 0L) {
            if (this.hasSearchQuery) {
                return typeId == 1L || typeId == 2L || typeId == 3L;
            }
            return typeId == 1L || typeId == 2L;
        }
        return this.eventId == typeId;
    }

    /**
     * The additional data must be a JSON object; each name in it is read or skipped, so the reader
     * ends past the closing brace.
     */
    @Override
    public void readAdditionalData(JsonReader in) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if ("list_banners".equals(name)) {
                // Cleared before the banners are read, so the empty banner note is not stored for
                // this response.
                this.syncDefaultQuery = false;
                DestinationParser.DestinationParserBuilder destinationParserBuilder = new DestinationParser.DestinationParserBuilder(this.context);
                destinationParserBuilder.target = this.syncStore;
                DestinationParser destinationParser = destinationParserBuilder.build();
                ListBannerJsonReader.Builder bannerTaskBuilder = ListBannerJsonReader.create(this.context);
                bannerTaskBuilder.withJsonParseResult(this.syncStore);
                bannerTaskBuilder.withListId(this.searchQuery);
                bannerTaskBuilder.query = "NO_SEARCH_QUERY";
                bannerTaskBuilder.withDestinationJsonReader(destinationParser);
                bannerTaskBuilder.bannerJsonReader = new BannerJsonReader(new BannerDisplayInformationJsonReader(), destinationParser);
                bannerTaskBuilder.build().parse(in, this.syncTimestamp);
            }
            else {
                in.skipValue();
            }
        }
        in.endObject();
    }
}
