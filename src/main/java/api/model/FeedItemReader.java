/*
 * Turns each object of a feed response into a MessageRecord and appends it to the shared
 * syncStore. onResponseStart logs the feed's itemId and resets the running position, and
 * onObjectStart advances that position. onItemStart starts a fresh record, readItem fills it from
 * display_type, display_information and destination, and onItemEnd stamps ids, order and sync time
 * before storing it. Thread and destination sub-objects are handed to nested parsers that write
 * into the same syncStore, and only the value each one returns is kept on the record.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.MessageRecord;
import app.init.CursorParser;

import java.io.IOException;
import java.util.ArrayList;

public class FeedItemReader extends CursorParser {
    /**
     * Comes from the constructor's timestamp argument and becomes the threadId of every record
     * this reader stores, so all items of one response share it.
     */
    public final long itemId;
    public MessageRecord displayInfo;
    /**
     * Counts objects since the last onResponseStart; onItemEnd reads it as the record's id and
     * display order.
     */
    public int position;
    public ThreadParser threadParser;
    public UserProfileParser threadCache;
    public DestinationParser destinationParser;

    public FeedItemReader(Context context, Bundle2 session, long timestamp) {
        super(context, session);
        this.itemId = timestamp;
        // Gives displayInfo a record before the first onItemStart replaces it.
        this.displayInfo = new MessageRecord();
    }

    @Override
    public void readItem(JsonReader jsonReader, String key) throws IOException {
        // The display_type string and the display_information fields go into the MessageRecord
        // fields of the same names.
        if ("display_type".equals(key)) {
            this.displayInfo.displayType = jsonReader.nextString();
        } else if ("display_information".equals(key)) {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String innerKey = jsonReader.nextName();
                if ("line1".equals(innerKey)) {
                    this.displayInfo.line1 = jsonReader.nextString();
                } else if ("line2".equals(innerKey)) {
                    this.displayInfo.line2 = jsonReader.nextString();
                } else if ("image_url".equals(innerKey)) {
                    this.displayInfo.imageUrl = jsonReader.nextString();
                } else if ("thread".equals(innerKey)) {
                    // Parsers are created lazily and reused for later items
                    if (this.threadParser == null) {
                        if (this.threadCache == null) {
                            // The profile parser is kept in threadCache and passed to the thread
                            // parser as its poster, so both write into the same syncStore.
                            UserProfileParser.Builder builder = new UserProfileParser.Builder(this.context);
                            builder.syncStore = this.syncStore;
                            builder.trackStatistics = true;
                            this.threadCache = builder.build();
                        }
                        ThreadParser.ThreadParserBuilder threadBuilder = new ThreadParser.ThreadParserBuilder(this.context);
                        threadBuilder.cache = this.syncStore;
                        threadBuilder.poster = this.threadCache;
                        threadBuilder.storedOnly = true;
                        threadBuilder.includeThread = false;
                        threadBuilder.hasExtendedState = true;
                        this.threadParser = threadBuilder.build();
                    }
                    // The thread parser consumes the whole thread object, and its return value is
                    // kept as the record's thread reference.
                    this.displayInfo.displayThreadId = this.threadParser.parse(jsonReader, this.syncTimestamp);
                } else {
                    // Unknown keys inside display_information are skipped so the reader stays
                    // aligned for endObject.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } else if ("destination".equals(key)) {
            if (this.destinationParser == null) {
                DestinationParser.DestinationParserBuilder destinationBuilder = new DestinationParser.DestinationParserBuilder(this.context);
                destinationBuilder.target = this.syncStore;
                this.destinationParser = destinationBuilder.build();
            }
            // Only the hash returned by the destination parser stays on the record.
            this.displayInfo.destinationHash = this.destinationParser.parseDestination(jsonReader, this.syncTimestamp);
        } else {
            jsonReader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        this.position++;
    }

    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        if (this.syncStore.feedItemIds == null) {
            this.syncStore.feedItemIds = new ArrayList<>();
        }
        // itemId is added once per response, even if no items follow.
        this.syncStore.feedItemIds.add(Long.valueOf(this.itemId));
        this.position = 0;
    }

    @Override
    public void onItemEnd() {
        MessageRecord messageRecord = this.displayInfo;
        // id and displayOrder both take the running position, for example 3 for the third object in
        // the response.
        messageRecord.id = this.position;
        messageRecord.threadId = this.itemId;
        messageRecord.displayOrder = this.position;
        messageRecord.syncDate = this.syncTimestamp;
        if (this.syncStore.messageRecords == null) {
            this.syncStore.messageRecords = new ArrayList<>();
        }
        // Appending the field itself works because onItemStart replaces displayInfo with a new
        // record for the next item, so entries already in the list are not overwritten.
        this.syncStore.messageRecords.add(messageRecord);
    }

    @Override
    public void onItemStart() {
        this.displayInfo = new MessageRecord();
    }

    public static class FeedItemReaderBuilder {
        public final Context context;
        public Bundle2 session;
        /**
         * -1 stays the value until a caller sets a timestamp.
         */
        public long timestamp = -1;

        public FeedItemReaderBuilder(Context context) {
            this.context = context;
        }
    }
}
