/*
 * Reads the partial sync section of a thread list through ExpirationParser's callbacks for edited,
 * new, unchanged and undeleted threads, each of which parses one thread object with the
 * ForumParser built in the constructor and returns its ID. New, edited and undeleted threads go
 * through loadThread, which also stores a search entry under this loader's key when the thread has
 * an ID and a positive order. Unchanged threads are only read, with storedOnly raised for that
 * call, and ID lists given to applyIds become one grouped entry in the shared store.
 */
package api.model;

import app.cache.CacheKeys;
import android.content.Context;
import android.util.JsonReader;

import app.init.ExpirationParser;
import app.data.entity.ThreadSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the thread data which are loaded by using partial sync.
 */
public class ThreadPageLoader extends ExpirationParser {

    /** Section parser passed to {@link #threadParser}. */
    public final UserProfileParser sectionParser;

    /** Partial parser for a single thread. */
    public final ForumParser threadParser;

    public static class Builder {

        /** Store that receives the parsed data. */
        public Bundle2 syncStore;

        /** Search query of the list. */
        public String searchQuery;

        /** Thread IDs for the partial loaded data. */
        public ArrayList<Long> threadIds;

        /** Search key builder. */
        public StringBuilder builder;

        /** Remote flag, true by default. */
        public boolean remote = true;

        /** Retry flag passed to the section and thread parsers. */
        public boolean retryOnError = false;

        /** Application execution context. */
        public final Context context;

        /** Creates new parser builder object. */
        public Builder(Context context) {
            this.context = context;
        }

        /** Creates new {@link ThreadPageLoader} object. */
        public ThreadPageLoader build() {
            // A missing key builder is replaced by a new one, so the loader always gets a non-null
            // builder.
            if (this.builder == null) {
                this.builder = new StringBuilder();
            }
            return new ThreadPageLoader(this.context,
                this.syncStore,
                this.builder,
                this.searchQuery,
                this.threadIds,
                this.remote,
                this.retryOnError);
        }
    }

    public ThreadPageLoader(Context context,
                             Bundle2 syncStore,
                             StringBuilder builder,
                             String searchQuery,
                             ArrayList<Long> threadIds,
                             boolean remote,
                             boolean retryOnError) {
        // remote goes to the parent; retryOnError is used only below, as trackBadges on the
        // section parser and hasExtendedState on the thread parser.
        super(context, syncStore, builder, searchQuery, threadIds, remote);
        UserProfileParser.Builder sectionParserBuilder = new UserProfileParser.Builder(this.context);
        sectionParserBuilder.trackBadges = retryOnError;
        sectionParserBuilder.syncStore = syncStore;
        this.sectionParser = sectionParserBuilder.build();
        ForumParser.Builder threadParserBuilder = new ForumParser.Builder(this.context);
        threadParserBuilder.syncStore = syncStore;
        threadParserBuilder.name = searchQuery;
        threadParserBuilder.userParser = this.sectionParser;
        threadParserBuilder.hasExtendedState = retryOnError;
        // The ForumParser is built directly from the builder's fields, with its two list keys
        // derived from the search query by CacheKeys.
        this.threadParser = new ForumParser(threadParserBuilder.context, syncStore, searchQuery,
            CacheKeys.newestListId(searchQuery), CacheKeys.hottestOrderListId(threadParserBuilder.name),
            threadParserBuilder.userParser, threadParserBuilder.hasExtendedState);
    }

    @Override
    public void onItemEnd() {}

    @Override
    public void applyIds(List<Long> threadIds, boolean empty) {
        // Grouped under the parent's key; the empty flag is passed through unchanged.
        this.syncStore.addGroupedEntry(this.key, threadIds, empty);
    }

    @Override
    public long readEditedId(JsonReader in) {
        return loadThread(in);
    }

    @Override
    public long readNewId(JsonReader in) {
        return loadThread(in);
    }

    @Override
    public long readUnchangedId(JsonReader in) {
        // storedOnly is set just for this read and cleared before returning, so loadThread calls
        // after it parse normally.
        this.threadParser.storedOnly = true;
        this.threadParser.syncTimestamp = this.syncTimestamp;
        this.threadParser.objectCount = 0;
        this.threadParser.readDataObject(in);
        this.threadParser.storedOnly = false;
        return this.threadParser.threadId;
    }

    @Override
    public long readUndeletedId(JsonReader in) {
        return loadThread(in);
    }

    public final long loadThread(JsonReader in) {
        long threadId;
        try {
            threadId = this.threadParser.parse(in, this.syncTimestamp);
        } catch (java.io.IOException e) {
            // The read callbacks declare no IOException, so it leaves through the unchecked result
            // of rethrow.
            throw rethrow(e);
        }
        long timestamp = CacheKeys.threadOrder(this.threadParser.thread, this.threadParser.name, this.threadParser.cache);
        // Example: thread 42 with order 1700 gets an entry with offset 42, this key and since
        // 1700; an ID of -1 or an order of 0 adds nothing, but the ID is still returned.
        if (threadId != -1L && timestamp > 0L) {
            ThreadSearch search = new ThreadSearch();
            search.offset = threadId;
            search.query = this.key;
            search.since = timestamp;
            this.syncStore.addEntry(search, false);
        }
        return threadId;
    }
}
