/*
 * Parses a page of a thread list and queues the resulting work on a shared Bundle2: per-thread
 * index events, list header data, gap markers for the next page, and pinned threads and banners.
 * The Builder fills defaults and derives two cache keys from the list id before calling the
 * constructor. readAdditionalData hands nested sections to dedicated readers and records which
 * sections arrived. onResponseEnd combines those flags with the paging header to decide what to
 * write. existsInDb runs a count query on the thread-lists table, and onResponseEnd calls it to
 * check whether the next thread id is already stored.
 */
package api.model;

import app.cache.CacheKeys;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.ThreadBadFormatException;
import com.pelnono.apps.android.api.exception.UnexpectedThreadTypeException;
import app.android.client.core.application.PepperApplication2;
import app.badge.EmptyHolder;
import app.data.entity.ThreadQuery;
import app.di.factory.AppUtils;
import app.net.headers.PrevNextIdHeader;
import app.provider.uri.ContentUris;
import app.util.ContentHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ThreadListParser extends ThreadListTask {

    /**
     * Paging header created empty in the constructor. onResponseEnd treats a nextId above -1 as
     * meaning more threads follow.
     */
    public final PrevNextIdHeader gapInfo;
    public final boolean forceRefresh;
    public final boolean includeHeader;
    /**
     * Read only on the forceRefresh path, where it decides whether a ThreadQuery gap entry is
     * queued for a missing next thread.
     */
    public boolean addGapEntries = false;
    public final boolean fetchPinned;
    public final boolean fetchBanners;
    /**
     * Both pending flags start true and become false once readAdditionalData meets the matching
     * section. onResponseEnd reads any flag still true as meaning that section was absent.
     */
    public boolean bannersPending = true;
    public boolean pinnedPending = true;

    public boolean hasGapEntries = false;
    public String primaryQuery;
    public String secondaryQuery;
    /**
     * True only when trackExtras is set and the list id equals one of the two derived keys.
     * onItemEnd emits index events only while it is true.
     */
    public final boolean hasQueries;
    /**
     * When above zero, existsInDb limits its match to rows whose order is at most this value; zero
     * or less means no upper bound.
     */
    public final long maxOrder;
    public final boolean trackExtras;

    /**
     * Defaults turn on refresh, header, pinned and banner handling, leave extras tracking off, and
     * set startOrder to -1.
     */
    public static class Builder {
        public final Context context;

        public Bundle2 syncStore;
        public String listId;
        public ArrayList<Long> threadIds;
        public StringBuilder sqlBuilder;
        public boolean forceRefresh = true;
        public boolean includeHeader = true;
        public boolean addGapEntries = false;
        public boolean fetchPinned = true;
        public boolean fetchBanners = true;
        public boolean trackExtras = false;
        public long startOrder = -1L;
        public long maxOrder = 0;
        public boolean keepOrder = true;
        public boolean forceAll = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty StringBuilder is supplied when none was set, because the parser reuses it as
         * scratch space for keys and SQL. forceAll is passed in the constructor's
         * unleashedDebugMode position.
         */
        public ThreadListParser build() {

            if (sqlBuilder == null) {
                sqlBuilder = new StringBuilder();
            }

            return new ThreadListParser(context, sqlBuilder, syncStore, listId, startOrder, trackExtras, maxOrder,
                    CacheKeys.newestListId(listId), CacheKeys.hottestOrderListId(listId), threadIds,
                    keepOrder, forceRefresh, includeHeader, addGapEntries,
                    forceAll, fetchPinned, fetchBanners);
        }
    }

    public ThreadListParser(Context context,
                             StringBuilder sqlBuilder, Bundle2 syncStore, String currentListId,
                             long startOrder, boolean extraThreads, long maxOrder,
                             String primaryQuery, String secondaryQuery,
                             ArrayList<Long> threadIds, boolean preserveOrder,
                             boolean forceRefresh, boolean includeHeader, boolean addGapEntries, boolean unleashedDebugMode,
                             boolean fetchPinned, boolean fetchBanners) {

        // The primaryQuery and secondaryQuery parameters only reach the superclass. The fields of
        // the same name here are set below, and only when extraThreads is true.
        super(context, sqlBuilder, syncStore, currentListId, startOrder, primaryQuery, secondaryQuery, threadIds, preserveOrder,
                unleashedDebugMode, false, 0);

        this.gapInfo = new PrevNextIdHeader();

        this.fetchPinned = fetchPinned;
        this.fetchBanners = fetchBanners;

        this.forceRefresh = forceRefresh;
        this.includeHeader = includeHeader;
        this.addGapEntries = addGapEntries;
        this.trackExtras = extraThreads;
        this.maxOrder = maxOrder;
        if (extraThreads) {
            // Both keys come from CacheKeys.threadListId with index 0 and 1, built in the shared
            // builder.
            this.primaryQuery = CacheKeys.threadListId(this.builder, 0, 0L);
            this.secondaryQuery = CacheKeys.threadListId(this.builder, 1, 0L);
            // The expression equals primaryQuery.equals(searchQuery) ||
            // secondaryQuery.equals(searchQuery). For example, a searchQuery matching only the
            // second key gives !false && !true, which is false, so the ternary yields true.
            hasQueries = !this.primaryQuery.equals(this.searchQuery)
                    && !this.secondaryQuery.equals(this.searchQuery) ? false : true;
        } else {
            hasQueries = false;
        }
    }

    @Override
    public void onResponseStart() {
        // Per-response counters start over, so hasGapEntries reflects only the response being
        // parsed.
        objectCount = 0;
        hasGapEntries = false;
    }

    @Override
    public void readAdditionalData(JsonReader jsonReader) throws IOException {

        // The additional-data value must be an object. Every name is consumed together with its
        // value, either by a section reader or by skipValue.
        jsonReader.beginObject();

        String currentName;
        while (jsonReader.hasNext()) {
            currentName = jsonReader.nextName();
            if ("pinned_threads".equals(currentName)) {

                // Marking the section as seen stops onResponseEnd from clearing the list's stored
                // pinned threads.
                pinnedPending = false;
                PinnedItemReader.PinnedItemReaderBuilder pinnedBuilder =
                        new PinnedItemReader.PinnedItemReaderBuilder(context);
                pinnedBuilder.session = syncStore;
                pinnedBuilder.pinnedKey = searchQuery;
                pinnedBuilder.pinnedValue = "NO_SEARCH_QUERY";
                pinnedBuilder.storedOnly = true;
                pinnedBuilder.notifyOnPin = fetchPinned;
                // The pinned reader consumes the whole pinned_threads value, so the loop resumes
                // at the next name. syncTimestamp is passed as the batch time.
                pinnedBuilder.build().read(jsonReader, syncTimestamp);

            } else if ("list_banners".equals(currentName)) {

                bannersPending = false;
                DestinationParser.DestinationParserBuilder destinationBuilder =
                        new DestinationParser.DestinationParserBuilder(context);
                destinationBuilder.target = syncStore;
                // One destination parser is shared by the list banner reader and the per-banner
                // reader built below.
                DestinationParser destinationParser = destinationBuilder.build();

                ListBannerJsonReader.Builder bannerBuilder = ListBannerJsonReader.create(context);
                bannerBuilder.withJsonParseResult(syncStore);
                bannerBuilder.withListId(searchQuery);
                // Whether the banner reader resets the list when it finishes follows the
                // fetchBanners option.
                bannerBuilder.resetListOnFinish = fetchBanners;
                bannerBuilder.query = "NO_SEARCH_QUERY";
                bannerBuilder.withDestinationJsonReader(destinationParser);
                bannerBuilder.bannerJsonReader =
                        new BannerJsonReader(new BannerDisplayInformationJsonReader(), destinationParser);
                bannerBuilder.build().parse(jsonReader, syncTimestamp);

            } else {
                jsonReader.skipValue();
            }
        }

        // Closes the object opened above. It only succeeds if every value inside was consumed.
        jsonReader.endObject();
    }

    @Override
    public void onResponseEnd() {
        // Superclass end-of-response handling runs before this method reads the inherited
        // searchQuery, timestamp and id fields.
        super.onResponseEnd();

        final long nextId = gapInfo.nextId;
        // Any nextId of 0 or more counts as a next page. The -1 value means the response is the
        // last page.
        final boolean hasNext = nextId > -1L;
        String currentList;
        long currentGroup;

        // The refresh path may write a list header and a ThreadQuery gap. The other path records a
        // Bundle2.Link and flags hasGapEntries.
        if (forceRefresh) {

            if (includeHeader) {
                currentList = searchQuery;
                final long currentUser = beforeTimestamp;
                currentGroup = afterTimestamp;
                final long currentTime = beforeId;
                // The Note takes, in order: the list id, the fixed query marker, beforeTimestamp,
                // afterTimestamp and beforeId.
                syncStore.note = new Bundle2.Note(currentList, "NO_SEARCH_QUERY", currentUser, currentGroup, currentTime);
            }

            if (hasNext) {
                // A gap is queued only when the next thread is not already in this list within
                // maxOrder, so pages that overlap stored data add no gap.
                if (!existsInDb(searchQuery, nextId, maxOrder)) {
                    if (addGapEntries) {
                        ThreadQuery threadQuery = new ThreadQuery();
                        threadQuery.threadId = nextId;
                        threadQuery.listId = searchQuery;
                        threadQuery.query = "NO_SEARCH_QUERY";
                        // The gap takes the order of the page's last thread so it sits where the
                        // next page will continue.
                        threadQuery.order = afterTimestamp;
                        // The list on the shared bundle is created lazily, and other parsers may
                        // already have added entries.
                        if (syncStore.threadQueries == null) {
                            syncStore.threadQueries = new ArrayList<>();
                        }
                        syncStore.threadQueries.add(threadQuery);
                        // With extras tracked, the Account also carries afterTimestamp and
                        // maxOrder for the list.
                        if (trackExtras) {
                            syncStore.account = new Bundle2.Account(
                                    searchQuery, "NO_SEARCH_QUERY", afterTimestamp, maxOrder);
                        }
                    }
                }
            }

        } else {
            // The same existence check applies on the non-refresh path, which also needs a next
            // page.
            if (hasNext && !existsInDb(searchQuery, nextId, maxOrder)) {
                builder.setLength(0);
                ContentHelper.appendFourStrings(builder, "thread_lists_list_id", " = ? AND ", "thread_lists_query", " = ? AND ");
                builder.append("thread_lists_order").append(" < ?");
                syncStore.link = new Bundle2.Link(searchQuery, "NO_SEARCH_QUERY", afterTimestamp);
                builder.setLength(0);
                ContentHelper.appendFourStrings(builder, "thread_gaps_list_id", " = ? AND ", "thread_gaps_query", " = ? AND ");
                builder.append("thread_gaps_order").append(" <= ?");
                syncStore.link = new Bundle2.Link(searchQuery, "NO_SEARCH_QUERY", afterTimestamp);
                // Tells the caller that this response ended at a gap.
                hasGapEntries = true;
            }
        }

        // Without a pinned_threads or list_banners section (when enabled), the list's stored pinned
        // threads or banners are cleared.
        if (fetchPinned && pinnedPending) {
            syncStore.addAlternate(searchQuery, "NO_SEARCH_QUERY");
        }

        if (fetchBanners && bannersPending) {
            syncStore.addNote(searchQuery, "NO_SEARCH_QUERY");
        }
    }

    @Override
    public void onItemEnd() {
        // The superclass item handling runs first, then the inherited thread, typeId and id
        // collections are read for indexing.
        super.onItemEnd();

        int counter2;
        int size1;
        int counter1;
        long timeStamp;

        // Index events are written only for lists matching one of the derived keys, and only when
        // both keys are non-empty.
        if (hasQueries && !TextUtils.isEmpty(primaryQuery) && !TextUtils.isEmpty(secondaryQuery)) {
            // Threads of a type that isEligible rejects are not indexed. They are reported through
            // notifyDebug with the thread id, type id and list id.
            if (isEligible(typeId)) {
                // This order value stamps every event below, except the hot-thread events, which
                // use hotDate.
                timeStamp = CacheKeys.threadOrder(thread, searchQuery, badgeFlag);

                // Both the thread type and thread.userId must be set (above -1) before any event
                // is added.
                if ((thread.type > -1) && (thread.userId > -1)) {
                    // The locals hold, in order: this.threadId, the groupIds list, the two keys,
                    // thread.type and thread.userId. filteredId then copies thread.userId.
                    final long userId = this.threadId;
                    final ArrayList<Long> filteredThreadIds = groupIds;
                    final String primaryQuery = this.primaryQuery;
                    final String secondaryQuery = this.secondaryQuery;
                    final long threadId = this.thread.type;
                    final long merchantId = thread.userId;

                    long filteredId = merchantId;
                    // An empty groupIds list is reported, but indexing still continues with the
                    // remaining events.
                    if (filteredThreadIds.size() == 0) {
                        AppUtils.notifyDebug(new ThreadBadFormatException(userId, threadId, filteredId, filteredThreadIds));
                    }

                    final long categoryId = thread.merchantId;
                    // The eventIds size is read once and reused by every eventIds loop below.
                    size1 = eventIds.size();

                    // A primary-list item gets index 0 events plus per-user and per-merchant keys.
                    // A secondary-list item gets only index 1 events.
                    if (primaryQuery.equals(searchQuery)) {
                        addQueryEvent(builder, userId, 0, threadId, timeStamp, 2);
                        for (counter1 = 0; counter1 < filteredThreadIds.size(); counter1++) {
                            final long listedId = filteredThreadIds.get(counter1);
                            // Ids of -1 are placeholders and get no search event.
                            if (listedId > -1L) {
                                addSearchEvent(builder, userId, 0, listedId, timeStamp, 2);
                            }
                        }
                        // The per-user list key is built from filteredId, which holds
                        // thread.userId.
                        addEvent(userId, CacheKeys.userThreadListId(builder, 0L, filteredId), timeStamp, 2);
                        if (categoryId > -1) {
                            // The key is "orderBy0", then "threadTypeId" with the type and
                            // "merchantId" with the id when set. For example, type 3 and merchant
                            // 42 give "orderBy0threadTypeId3merchantId42".
                            builder.setLength(0);
                            builder.append("orderBy")
                                    .append(0);
                            if (threadId > -1) {
                                builder.append("threadTypeId").append(threadId);
                            }
                            if (categoryId > -1) {
                                builder.append("merchantId").append(categoryId);
                            }
                            new Exception().getStackTrace()[1].toString();
                            builder.toString();
                            addEvent(userId, builder.toString(), timeStamp, 2);
                        }
                        if (size1 > 0) {
                            for (counter1 = 0; counter1 < size1; counter1++) {
                                addEventFromBuilder(builder, userId, 0, eventIds.get(counter1),
                                        timeStamp, 2);
                            }
                        }
                        // Hot threads are also indexed in the secondary list. For example, with an
                        // order of 500 and hotDate 900, the secondary-key, query and search events
                        // get 900, while the eventIds entries keep oldStamp 500.
                        if (thread.isHot && (thread.hotDate > 0)) {
                            final long oldStamp = timeStamp;
                            timeStamp = thread.hotDate;
                            addEvent(userId, secondaryQuery, timeStamp, 2);
                            addQueryEvent(builder, userId, 1, threadId, timeStamp, 2);

                            for (counter2 = 0; counter2 < filteredThreadIds.size(); counter2++) {
                                addSearchEvent(builder, userId, 1,
                                        filteredThreadIds.get(counter2), timeStamp, 2);
                            }

                            if (size1 > 0) {

                                for (counter2 = 0; counter2 < size1; counter2++) {
                                    addEventFromBuilder(builder, userId, 1,
                                            eventIds.get(counter2), oldStamp, 2);
                                }
                            }
                        }

                    } else if (secondaryQuery.equals(searchQuery)) {
                        // Secondary-list items get no per-user, merchant or hot-date events.
                        addQueryEvent(builder, userId, 1, threadId, timeStamp, 2);
                        for (counter2 = 0; counter2 < filteredThreadIds.size(); counter2++) {
                            final long listedId = filteredThreadIds.get(counter2);
                            if (listedId > -1L) {
                                addSearchEvent(builder, userId, 1, listedId, timeStamp, 2);
                            }
                        }
                        if (size1 > 0) {
                            for (counter2 = 0; counter2 < size1; counter2++) {
                                addEventFromBuilder(builder, userId, 1,
                                        eventIds.get(counter2), timeStamp, 2);
                            }
                        }
                    }
                }
            } else {
                AppUtils.notifyDebug(new UnexpectedThreadTypeException(this.threadId, this.typeId, this.searchQuery));
            }
        }
    }

    // Checks whether the thread is already stored in the given list for the default query
    public final boolean existsInDb(String listId, long order, long orderBy) {

        // The thread id (the order argument), list id and fixed query marker must all match, plus
        // order <= orderBy when orderBy > 0. The shared builder is overwritten. For example, ("L",
        // 77, 0) binds {"77","L","NO_SEARCH_QUERY"}.
        builder.setLength(0);
        ContentHelper.appendFourStrings(builder, "thread_lists_thread_id", " = ? AND ", "thread_lists_list_id", " = ? AND ");
        builder.append("thread_lists_query").append(" = ?");

        if (orderBy > 0L) {
            builder.append(" AND ").append("thread_lists_order").append(" <= ?");
        }

        // The argument order must match the placeholder order built above. The fourth argument
        // exists only when the extra condition was appended.
        final String[] selectionArgs = orderBy > 0L
                ? new String[]{String.valueOf(order), listId, "NO_SEARCH_QUERY", String.valueOf(orderBy)}
                : new String[]{String.valueOf(order), listId, "NO_SEARCH_QUERY"};
        final String table = ContentHelper.buildUriString(ContentUris.threadListsUri, new EmptyHolder());
        final androidx.sqlite.db.SupportSQLiteQueryBuilder queryBuilder = androidx.sqlite.db.SupportSQLiteQueryBuilder.builder(table);
        queryBuilder.columns(new String[]{"count(1)"});
        queryBuilder.selection(builder.toString(), selectionArgs);
        // Only count(1) is selected, so a single int answers the question. A null cursor or an
        // empty result gives false.
        final Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);

        boolean result = false;
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                result = cursor.getInt(0) > 0;
            }

            // The cursor is closed on both the empty and non-empty paths once the count has been
            // read.
            cursor.close();
        }
        return result;
    }
}
