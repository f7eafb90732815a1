package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.FlagRecord;
import app.data.entity.MemberSearch;

import java.io.IOException;

public class PinnedItemReader extends ThreadParser {
    public final boolean notifyOnPin;
    public final String pinnedKey;
    public final String pinnedValue;
    public MemberSearch pinnedInfo;

    public PinnedItemReader(Context context, Bundle2 session, String name, String value, boolean thread, boolean notify) {
        // The profile parser is passed as null, and the last flag is always true for pinned items.
        super(context, session, null, thread, true);
        this.pinnedKey = name;
        this.pinnedValue = value;
        this.notifyOnPin = notify;
        this.pinnedInfo = new MemberSearch();
    }

    @Override
    public void readItem(JsonReader jsonReader, String key) throws IOException {
        if ("pinned_info".equals(key)) {
            MemberSearch info = this.pinnedInfo;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String innerKey = jsonReader.nextName();
                if ("position".equals(innerKey)) {
                    // The response counts positions from 1
                    info.position = jsonReader.nextInt() - 1;
                } else if ("title".equals(innerKey)) {
                    info.title = jsonReader.nextString();
                } else if ("foreground_color".equals(innerKey)) {
                    info.foregroundColor = jsonReader.nextString();
                } else if ("background_color".equals(innerKey)) {
                    info.backgroundColor = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Returning here keeps pinned_info away from the parent parser; every other key falls
            // through to ThreadParser.
            return;
        }
        super.readItem(jsonReader, key);
    }

    @Override
    public void onObjectStart() {
        // A fresh MemberSearch per object keeps one item's pinned fields from leaking into the
        // next.
        this.pinnedInfo = new MemberSearch();
    }

    @Override
    public void onResponseEnd() {
        if (this.notifyOnPin) {
            // read() also adds the same event when notifyOnPin is set, so one call through both
            // paths can add it twice.
            this.syncStore.addMatrixEvent(this.pinnedKey, this.pinnedValue);
        }
    }

    @Override
    public void onItemEnd() {
        // The parent runs first so that threadId is set before it is used as the map key below.
        super.onItemEnd();
        MemberSearch info = this.pinnedInfo;
        info.threadId = this.threadId;
        info.listId = this.pinnedKey;
        info.query = this.pinnedValue;
        if (this.syncStore.messageStatuses == null) {
            this.syncStore.messageStatuses = new androidx.collection.ArrayMap<>();
        }
        // Entries are keyed by thread id, so a repeated thread replaces the earlier entry.
        this.syncStore.messageStatuses.put(info.threadId, info);
        FlagRecord flagRecord = new FlagRecord();
        flagRecord.id = this.threadId;
        // Every pinned thread gets a flag record with isEnabled set to false.
        flagRecord.isEnabled = false;
        if (this.syncStore.flagRecords == null) {
            this.syncStore.flagRecords = new androidx.collection.ArrayMap<>();
        }
        this.syncStore.flagRecords.put(flagRecord.id, flagRecord);
    }

    public int read(JsonReader jsonReader, long timestamp) {
        this.syncTimestamp = timestamp;
        this.objectCount = 0;
        readDataArray(jsonReader);
        if (this.notifyOnPin) {
            this.syncStore.addMatrixEvent(this.pinnedKey, this.pinnedValue);
        }
        // Returns the number of objects counted while reading this response.
        return this.objectCount;
    }

    public static class PinnedItemReaderBuilder {
        public Context context;
        public String pinnedKey;
        public String pinnedValue;
        public boolean storedOnly = false;
        public boolean notifyOnPin = false;
        public Bundle2 session;

        public PinnedItemReaderBuilder(Context context) {
            this.context = context;
        }

        public PinnedItemReader build() {
            return new PinnedItemReader(this.context, this.session, this.pinnedKey, this.pinnedValue, this.storedOnly, this.notifyOnPin);
        }
    }
}
