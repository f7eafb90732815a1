/*
 * Parses the status entries of one thread into ThreadStatus objects and stores them in
 * syncStore.threadStatuses. Each item starts with a fresh ThreadStatus tied to itemId, readItem
 * fills it, and onItemEnd first hands any text content to a RichContentParser and then stores the
 * status. The embedded "poster" object is read by the shared UserProfileParser, whose userId and
 * username then feed the current item. When trackIds is set, onResponseStart also records itemId
 * in syncStore.pushedThreadIds.
 */
package api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import app.init.ContextParser;
import app.richtext.RichTextParser;
import app.data.entity.ThreadStatus;

import java.io.IOException;
import java.util.ArrayList;

public class EventRequest extends ContextParser {
    public final UserProfileParser posterParser;
    public final RichContentParser subParser;
    public boolean trackIds;
    public ThreadStatus info;
    public String content;
    public long infoId = -1L;
    public int inactiveCount = 0;
    public long itemId = -1L;

    /**
     * lastId becomes the parser's itemId, the thread every status is attached to; by default it is
     * -1 and ids are not tracked.
     */
    public static class EventRequestBuilder {
        public Context context;
        public Bundle2 parent;
        public UserProfileParser posterParser;
        public boolean trackIds = false;
        public long lastId = -1L;

        public EventRequestBuilder(Context context) {
            this.context = context;
        }

        public EventRequest build() {
            return new EventRequest(context, parent, posterParser, lastId, trackIds);
        }
    }

    public EventRequest(Context context, Bundle2 bundle, UserProfileParser posterParser, long itemId,
        boolean trackIds) {
        super(context, bundle);
        this.posterParser = posterParser;
        info = new ThreadStatus();
        this.itemId = itemId;
        this.trackIds = trackIds;
        // The content parser writes into the same syncStore and is bound to itemId once here;
        // onItemStart resets it for each item.
        subParser = new RichContentParser(syncStore, new RichTextParser(this.context), 2);
        subParser.threadId = this.itemId;
    }

    @Override public void readItem(JsonReader reader, String name) throws IOException {
        if ("additional_info_id".equals(name)) {
            infoId = reader.nextLong();
            info.id = infoId;
        } else if ("status".equals(name)) {
            String stateString = reader.nextString();
            // Any value other than exactly "active" is counted, including an empty string;
            // onResponseStart clears the count, so it covers one response.
            if (!"active".equals(stateString)) {
                inactiveCount += 1;
            }
            info.status = stateString;
        } else if ("content".equals(name)) {
            content = reader.nextString();
        } else if ("created".equals(name)) {
            // Timestamps arrive in seconds and are stored in milliseconds: 1500 becomes 1500000.
            info.created = reader.nextLong() * 1000L;
        } else if ("updated".equals(name)) {
            info.updated = reader.nextLong() * 1000L;
        } else if ("poster".equals(name)) {
            // The shared poster parser gets this parser's syncTimestamp and a zeroed objectCount
            // before it reads; the poster's userId is then copied onto the status.
            UserProfileParser parser = posterParser;
            parser.syncTimestamp = syncTimestamp;
            parser.objectCount = 0;
            posterParser.readDataObject(reader);
            info.userId = posterParser.userId;
        } else if ("can_edit".equals(name)) {
            info.canEdit = reader.nextBoolean();
        } else if ("likes".equals(name)) {
            info.likes = reader.nextInt();
        } else if ("can_like".equals(name)) {
            info.canLike = reader.nextBoolean();
        } else if ("liked".equals(name)) {
            info.liked = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override public void onResponseStart() {
        objectCount = 0;
        inactiveCount = 0;
        // itemId is appended once per response, so each response appends it again.
        if (trackIds) {
            if (syncStore.pushedThreadIds == null) {
                syncStore.pushedThreadIds = new ArrayList<>();
            }
            syncStore.pushedThreadIds.add(itemId);
        }
    }

    @Override public void onItemEnd() {
        // Content is rendered only when non-empty; validate gets the username left on the poster
        // parser by the last poster object it read.
        if (!TextUtils.isEmpty(content)) {
            subParser.commentId = infoId;
            subParser.validate(posterParser.username);
            subParser.parseAndStore(content);
            // Clearing content and infoId here keeps the next item from rendering this text again
            // or reusing its comment id.
            content = null;
            infoId = -1L;
        }
        if (syncStore.threadStatuses == null) {
            syncStore.threadStatuses = new androidx.collection.ArrayMap<>();
        }
        // An item without "additional_info_id" is keyed by the id a new ThreadStatus starts with.
        // An item with an equal id replaces the earlier one.
        syncStore.threadStatuses.put(info.id, info);
    }

    @Override public void onItemStart() {
        info = new ThreadStatus();
        // Every status is tied to the thread id given at construction, whatever the JSON holds.
        info.threadId = itemId;
        subParser.reset();
        content = null;
        infoId = -1L;
    }
}
