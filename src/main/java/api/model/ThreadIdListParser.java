/*
 * Reads a list of ids for one thread, where each unchanged entry is a full object parsed by a
 * SearchResultParser built in the constructor. The resulting id list is paired with the thread id
 * and appended to the bundle's ordered ids.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.IdListParser;

import java.util.ArrayList;
import java.util.List;

public class ThreadIdListParser extends IdListParser {

    public final long threadId;
    public final SearchResultParser threadReader;

    public ThreadIdListParser(Context context, Bundle2 request, StringBuilder builder, long threadId, ArrayList<Long> ids, boolean enabled) {
        super(context, request, builder, ids, enabled);
        this.threadId = threadId;

        SearchResultParser.Builder parserBuilder;
        (parserBuilder = new SearchResultParser.Builder(this.context)).syncStore = request;
        parserBuilder.builder = builder;
        parserBuilder.threadId = this.threadId;

        // A missing StringBuilder is replaced with a fresh one, so the search parser always has
        // one.
        if (builder == null)
            parserBuilder.builder = new StringBuilder();
        this.threadReader = new SearchResultParser(parserBuilder.context, parserBuilder.syncStore, parserBuilder.builder, parserBuilder.threadId);
    }

    @Override
    public long readUnchangedId(JsonReader reader) {
        SearchResultParser threadReader = this.threadReader;
        // loadFromDb is on only for this read and is cleared afterwards; the returned id is the
        // userActionId the search parser read.
        threadReader.loadFromDb = true;
        threadReader.syncTimestamp = this.syncTimestamp;
        threadReader.objectCount = 0;
        threadReader.readDataObject(reader);
        threadReader.loadFromDb = false;
        return threadReader.userActionId;
    }

    @Override
    public long readNewId(JsonReader reader) {
        // New, edited and undeleted entries yield -1 here.
        return -1L;
    }
    @Override
    public long readEditedId(JsonReader reader) {
        return -1L;
    }
    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1L;
    }
    @Override
    public void onItemEnd() {
    }
    @Override
    public void applyIds(List<Long> list, boolean z) {
        androidx.core.util.Pair orderedIds = new androidx.core.util.Pair<>(this.threadId, list);
        // The ordered-ids list is created on first use, and each call appends one pair, so
        // repeated calls add repeated pairs for the same thread.
        if (this.syncStore.orderedIds == null) {
            this.syncStore.orderedIds = new ArrayList<>();
        }
        this.syncStore.orderedIds.add(orderedIds);
    }


    public static class Builder {
        public Bundle2 owner;
        public final Context context;
        public StringBuilder builder;
        public ArrayList<Long> ids;
        public boolean enabled = true;
        public long threadId = -1L;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
