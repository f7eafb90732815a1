/*
 * Reads one thread list page. The threads section goes to a ThreadListParser and the partial-sync
 * section to a ThreadPageLoader; both are built in the constructor on the same store, key builder,
 * search query and threadIds list, and each is given this parser's syncTimestamp before it reads.
 * The additional-data object may carry pinned threads and list banners, read by readers built on
 * demand. When the response ends, the alternate and note entries for the query are stored only if
 * those sections were missing, and the remaining threadIds become a grouped entry unless the
 * threads parser found gap entries.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.ContextParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parser for a thread list page with threads, partial sync, pinned threads and banners.
 */
public class ThreadListPageParser extends ContextParser {

    /** Thread list parser for the main thread. */
    public final ThreadListParser threadsParser;

    /** Partial parser for thread lists. */
    public final ThreadPageLoader partialParser;

    /** Search query of the list. */
    public final String searchQuery;

    /** Thread IDs for the partial loaded data. */
    public final ArrayList<Long> threadIds;

    /** Whether the remaining thread IDs are stored when the response ends. */
    public boolean shouldSyncLoaded = true;

    /** Whether the banner note is stored; cleared when the response contains banners. */
    public boolean shouldSyncBanners = true;

    /** Whether the pinned note is stored; cleared when the response contains pinned threads. */
    public boolean shouldSyncPinned = true;

    /** Holds the options of a {@link ThreadListPageParser}. */
    public static class Builder {
        /**
         * Fields mirror the constructor parameters; retry, loadEnabled and retryOnError default to
         * false, contextEnabled and searchEnabled to true, timestamp to 0 and eventId to -1.
         */
        public Bundle2 syncStore;
        public String searchQuery;
        public ArrayList<Long> threadIds;
        public StringBuilder builder;
        public boolean retry = false;
        public boolean contextEnabled = true;
        public boolean searchEnabled = true;
        public long timestamp = 0L;
        public boolean loadEnabled = false;
        public boolean retryOnError = false;
        public long eventId = -1L;
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public ThreadListPageParser(Context context, Bundle2 syncStore,
                                StringBuilder builder,
                                String searchQuery,
                                long eventId,
                                boolean retry,
                                long timestamp,
                                ArrayList<Long> threadIds,
                                boolean contextEnabled,
                                boolean searchEnabled,
                                boolean loadEnabled,
                                boolean retryOnError) {
        super(context, syncStore);
        this.searchQuery = searchQuery;
        this.threadIds = threadIds;

        // Constructor arguments reach the builder under other names: eventId becomes startOrder,
        // retry keepOrder, contextEnabled forceRefresh, retryOnError trackExtras, searchEnabled
        // addGapEntries, loadEnabled includeHeader and timestamp maxOrder, while forceAll is fixed
        // false and pinned and banner fetching true.
        ThreadListParser.Builder threadsParserBuilder = new ThreadListParser.Builder(context);
        threadsParserBuilder.syncStore = syncStore;
        threadsParserBuilder.sqlBuilder = builder;
        threadsParserBuilder.listId = searchQuery;
        threadsParserBuilder.startOrder = eventId;
        threadsParserBuilder.keepOrder = retry;
        threadsParserBuilder.forceRefresh = contextEnabled;
        threadsParserBuilder.trackExtras = retryOnError;
        threadsParserBuilder.addGapEntries = searchEnabled;
        threadsParserBuilder.includeHeader = loadEnabled;
        threadsParserBuilder.maxOrder = timestamp;
        threadsParserBuilder.threadIds = threadIds;
        threadsParserBuilder.forceAll = false;
        threadsParserBuilder.fetchPinned = true;
        threadsParserBuilder.fetchBanners = true;
        this.threadsParser = threadsParserBuilder.build();

        // The partial parser shares the store, key builder, query and threadIds list with the
        // threads parser, and is always built with remote set to false.
        ThreadPageLoader.Builder partialParserBuilder = new ThreadPageLoader.Builder(context);
        partialParserBuilder.syncStore = syncStore;
        partialParserBuilder.builder = builder;
        partialParserBuilder.searchQuery = searchQuery;
        partialParserBuilder.threadIds = threadIds;
        partialParserBuilder.remote = false;
        partialParserBuilder.retryOnError = retryOnError;
        this.partialParser = partialParserBuilder.build();
    }

    /**
     * Threads are recorded by the inner parsers, so this parser does nothing per item.
     */
    @Override
    public void onItemStart() {}

    @Override
    public void onItemEnd() {}

    @Override
    public void readAdditionalData(JsonReader in) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if ("pinned_threads".equals(name)) {
                // Cleared before reading, so onResponseEnd no longer stores the alternate entry
                // for this query, even if the section turns out empty.
                this.shouldSyncPinned = false;
                PinnedItemReader.PinnedItemReaderBuilder pinnedItemReaderBuilder = new PinnedItemReader.PinnedItemReaderBuilder(this.context);
                pinnedItemReaderBuilder.session = this.syncStore;
                pinnedItemReaderBuilder.pinnedKey = this.searchQuery;
                pinnedItemReaderBuilder.pinnedValue = "NO_SEARCH_QUERY";
                pinnedItemReaderBuilder.notifyOnPin = true;
                pinnedItemReaderBuilder.storedOnly = true;
                PinnedItemReader pinnedItemReader = pinnedItemReaderBuilder.build();
                pinnedItemReader.read(in, this.syncTimestamp);
            }
            else if ("list_banners".equals(name)) {
                this.shouldSyncBanners = false;
                DestinationParser.DestinationParserBuilder destinationParserBuilder = new DestinationParser.DestinationParserBuilder(this.context);
                destinationParserBuilder.target = this.syncStore;
                DestinationParser destinationParser = destinationParserBuilder.build();
                ListBannerJsonReader.Builder bannerTaskBuilder = ListBannerJsonReader.create(this.context);
                bannerTaskBuilder.withJsonParseResult(this.syncStore);
                bannerTaskBuilder.withListId(this.searchQuery);
                bannerTaskBuilder.resetListOnFinish = true;
                bannerTaskBuilder.query = "NO_SEARCH_QUERY";
                bannerTaskBuilder.withDestinationJsonReader(destinationParser);
                // The same DestinationParser, targeting the store, is handed both to the banner
                // task and to its BannerJsonReader.
                bannerTaskBuilder.bannerJsonReader = new BannerJsonReader(new BannerDisplayInformationJsonReader(), destinationParser);
                bannerTaskBuilder.build().parse(in, this.syncTimestamp);
            }
            else {
                in.skipValue();
            }
        }
        in.endObject();
    }

    @Override
    public void readItem(JsonReader in, String name) throws IOException {
        if (name.equals("threads")) {
            // The inner parser gets this parser's sync time and a zero object count before each
            // threads section, so counts from an earlier page don't carry over.
            this.threadsParser.syncTimestamp = this.syncTimestamp;
            this.threadsParser.objectCount = 0;
            this.threadsParser.parseResponse(in);
        }
        else if (name.equals("partial-sync")) {
            // hasGapEntries is read as it stands when this property is reached; partial sync is
            // ignored once the threads parser has flagged gap entries.
            if (!this.threadsParser.hasGapEntries) {
                this.partialParser.syncTimestamp = this.syncTimestamp;
                this.partialParser.objectCount = 0;
                this.partialParser.readDataObject(in);
                // Only an object is read here, so the partial parser's response-end step is called
                // explicitly right after it.
                this.partialParser.onResponseEnd();
            }
            else {
                // Skips the partial sync value only, so the sections after it are still read.
                in.skipValue();
            }
        }
        else {
            in.skipValue();
        }
    }

    @Override
    public void onResponseEnd() {
        if (this.shouldSyncPinned) {
            this.syncStore.addAlternate(this.searchQuery, "NO_SEARCH_QUERY");
        }
        if (this.shouldSyncBanners) {
            this.syncStore.addNote(this.searchQuery, "NO_SEARCH_QUERY");
        }
        // Example: threadIds [5, 7] with no gap entries becomes one grouped entry under
        // searchQuery with the flag false; an empty list or any gap entry stores nothing.
        if (!this.threadsParser.hasGapEntries && this.shouldSyncLoaded && !this.threadIds.isEmpty()) {
            this.syncStore.addGroupedEntry(this.searchQuery, this.threadIds, false);
        }
    }
}
