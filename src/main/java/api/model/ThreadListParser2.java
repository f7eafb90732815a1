package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.IdListParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON parser implementation for lists of deal threads
 *
 */
public class ThreadListParser2 extends IdListParser {
    public final DealParser threadParser;

    /**
     * Creates a new instance of {@link ThreadListParser2}
     * @param context
     *            The application context.
     * @param cache
     *            The cache bundle to store changes to.
     * @param idList
     *            The list keeping track of all thread ids in the response.
     */
    public ThreadListParser2(Context context, Bundle2 cache, StringBuilder queryBuilder, ArrayList<Long> idList, boolean shouldCheckCommentIds) {
        super(context, cache, queryBuilder, idList, shouldCheckCommentIds);
        
        final DealParser.Builder builder = new DealParser.Builder(this.context);
        builder.syncStore = cache;
        
        this.threadParser = new DealParser(builder.context, cache);
    }
    
    @Override
    public long readUnchangedId(final JsonReader reader) {
        // The shared deal parser gets this sync's timestamp and a zeroed object count before each
        // deal.
        threadParser.syncTimestamp = syncTimestamp;
        threadParser.objectCount = 0;

        threadParser.readDataObject(reader);
        // The id of the parsed deal is returned to mark it as unchanged.
        return threadParser.activityId;
    }

    @Override
    public long readEditedId(final JsonReader reader) {
        // Edited, undeleted and new ids are not handled here; -1 is returned for each.
        return -1;
    }

    @Override
    public long readUndeletedId(final JsonReader reader) {
        return -1;
    }

    @Override
    public long readNewId(final JsonReader reader) {
        return -1;
    }

    @Override
    public void applyIds (List<Long> ids, boolean l) {
        if(syncStore.ids == null)
            syncStore.ids = new ArrayList<>();

        // All ids passed in are appended, duplicates included; the flag argument is ignored.
        syncStore.ids.addAll(ids);
    }

    @Override
    public void onItemEnd() {
    }
    
    /** The builder class for generating a new {@link ThreadListParser2} object. */
    public static class Builder {
        /** The application context. */
        public final Context context;
        public Bundle2 cache;
        public StringBuilder builder;
        public boolean flag = true;
        public ArrayList<Long> ids;

        /**
         * Creates a new instance of {@link Builder} to build a new
         * {@link ThreadListParser2}
         * 
         * @param context
         *            The application context.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }
}
