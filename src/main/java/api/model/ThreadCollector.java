package api.model;

import android.content.Context;

import app.data.entity.ThreadCursor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Thread list collector that stores the object count of each group.
 */
public class ThreadCollector extends GroupParser {

    /** Query of the collected list; may contain a user ID. */
    public final String userUrl;

    /** Objects counted since the response started. */
    public int matchCount = 0;

    public static class Builder {

        /** Store that receives the parsed data. */
        public Bundle2 cache;

        /** Type ID passed to the parent parser. */
        public int threadTypeId = 0;

        /** Cache flag passed to the parent parser. */
        public boolean loadFromCache = false;

        /** Query of the collected list. */
        public String searchQuery;

        /** Application execution context. */
        public Context context;

        /** Creates new parser builder object. */
        public Builder(Context context) {
            this.context = context;
        }
    }

    public ThreadCollector(Context context, Bundle2 cache, String searchQuery, int threadTypeId,
                              boolean loadFromCache) {
        super(context, cache, threadTypeId, loadFromCache);
        this.userUrl = searchQuery;
    }

    /**
     * Counts each object since onResponseStart, and the count is stored as the offset of every
     * thread built in onItemEnd.
     */
    @Override
    public void onObjectStart() {
        this.matchCount++;
    }

    /**
     * Resets both counters at the start of a response, before any object is counted.
     */
    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        // The pattern must match the whole query, so it needs the digits right after "userId";
        // "a?userId0&b" yields group "0" and is added to the titles, while "userId12" is not.
        Pattern pattern = Pattern.compile(".*userId([0-9]+).*");
        Matcher matcher = pattern.matcher(this.userUrl);
        // Only queries for user ID 0 are added to the titles.
        boolean matched = matcher.matches() && matcher.groupCount() == 1
                && Integer.parseInt(matcher.group(1)) == 0;
        if (matched) {
            if (this.syncStore.titles == null) {
                this.syncStore.titles = new ArrayList<String>();
            }
            this.syncStore.titles.add(this.userUrl);
        }
        this.matchCount = 0;
    }

    /**
     * The parent runs first, so groupId is set before it is copied into the thread cursor.
     */
    @Override
    public void onItemEnd() {
        super.onItemEnd();
        ThreadCursor thread = new ThreadCursor();
        thread.groupId = this.groupId;
        thread.listId = this.userUrl;
        // The order is the object count at this point, so items take rising orders within one
        // response.
        thread.order = this.matchCount;
        if (this.syncStore.attachments == null) {
            this.syncStore.attachments = new ArrayList<ThreadCursor>();
        }
        this.syncStore.attachments.add(thread);
    }
}
