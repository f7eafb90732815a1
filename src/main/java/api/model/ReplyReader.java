/*
 * A keyed id-list parser that resolves ids only for unchanged entries. Those are read through a
 * DealBannerParser in database mode, and its conversationId is returned. New, edited and undeleted
 * entries return -1 without reading anything. The final id list is added to the shared bundle as a
 * grouped list under this reader's key.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.KeyedIdListParser;

import java.util.ArrayList;
import java.util.List;

public class ReplyReader extends KeyedIdListParser {

    public final DealBannerParser subReader;

    public ReplyReader(Context context, Bundle2 output, StringBuilder operation, String key, ArrayList<Long> ids, boolean deleteRemaining) {
        super(context, output, operation, key, ids, deleteRemaining);
        // The parser is constructed directly from the builder's context and the output, so only
        // the context from bannerBuilder is used.
        DealBannerParser.Builder bannerBuilder = new DealBannerParser.Builder(this.context);
        bannerBuilder.syncStore = output;
        this.subReader = new DealBannerParser(bannerBuilder.context, output, null);
    }

    @Override
    public void applyIds(List<Long> ids, boolean deleteRemaining) {
        // Ids and the delete flag are grouped in the bundle under this reader's key.
        syncStore.addGroupedIds(this.key, ids, deleteRemaining);
    }

    @Override
    public long readUnchangedId(JsonReader reader) {
        // unchanged items are taken from the database instead of the response
        DealBannerParser r = this.subReader;
        // Database mode is on only for this read and switched off afterwards.
        r.useDatabase = true;
        r.syncTimestamp = this.syncTimestamp;
        r.objectCount = 0;
        r.readDataObject(reader);
        r.useDatabase = false;
        return r.conversationId;
    }

    @Override
    public long readNewId(JsonReader reader) {
        return -1;
    }

    @Override
    public void onItemEnd() {
    }

    @Override
    public long readEditedId(JsonReader reader) {
        return -1;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1;
    }

    /**
     * There is no build method here; flushOnDone defaults to true.
     */
    public static class Builder {
        public final Context context;
        public StringBuilder builder;
        public String key;
        public Bundle2 bundle;
        public ArrayList<Long> ids;
        public boolean flushOnDone = true;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
