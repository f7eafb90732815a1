/*
 * Reads keyword notification settings from a response and files them into the shared syncStore.
 * For each item, readItem keeps the keyword hash, builds a suggested configuration and, when one
 * is present, a subscribed configuration. onItemEnd stores both under that hash, together with a
 * ThreadPair that links the hash to this reader's keyword and to the item's running count. Items
 * that carry no subscribed configuration are listed as dropped instead. When saving is requested,
 * onResponseEnd also records the keyword itself once per response.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.ThreadAccess;
import app.data.entity.ThreadAttachment;
import app.data.entity.ThreadPair;
import app.init.ContextParser;

import java.io.IOException;
import java.util.ArrayList;

public class KeywordSettingsReader extends ContextParser {
    public final String keyword;
    public final boolean shouldSave;
    /**
     * Counts objects since onResponseStart and becomes the ThreadPair timestamp, for example 2 for
     * the second object.
     */
    public int eventCount;
    public ThreadAttachment subscribedConfig;
    public ThreadAccess suggestedConfig;
    public String keywordHash;

    public KeywordSettingsReader(Context context, Bundle2 session, String baseId, boolean save) {
        super(context, session);
        this.keyword = baseId;
        this.shouldSave = save;
        // Non-null defaults until onItemStart clears them for the first item.
        this.suggestedConfig = new ThreadAccess();
        this.subscribedConfig = new ThreadAttachment();
    }

    @Override
    public void readItem(JsonReader jsonReader, String key) throws IOException {
        if ("keyword_hash".equals(key)) {
            this.keywordHash = jsonReader.nextString();
        } else if ("suggested_configuration".equals(key)) {
            // The name takes keywordHash as read so far, so keyword_hash must come before this key
            // in the item; otherwise the name is null after onItemStart.
            ThreadAccess suggestedConfiguration = this.suggestedConfig = new ThreadAccess();
            suggestedConfiguration.name = this.keywordHash;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String innerKey = jsonReader.nextName();
                if ("label".equals(innerKey)) {
                    // label, temperature and instant_email land in role, level and isAllowed.
                    suggestedConfiguration.role = jsonReader.nextString();
                } else if ("temperature".equals(innerKey)) {
                    suggestedConfiguration.level = jsonReader.nextInt();
                } else if ("instant_email".equals(innerKey)) {
                    suggestedConfiguration.isAllowed = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } else if ("subscribed_configuration".equals(key)) {
            ThreadAttachment subscribedConfiguration = this.subscribedConfig = new ThreadAttachment();
            subscribedConfiguration.name = this.keywordHash;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String innerKey = jsonReader.nextName();
                // Here the same keys map to url, size and isImage, and keyword_id maps to id.
                if ("keyword_id".equals(innerKey)) {
                    subscribedConfiguration.id = jsonReader.nextLong();
                } else if ("label".equals(innerKey)) {
                    String label = jsonReader.nextString();
                    subscribedConfiguration.url = label;
                } else if ("temperature".equals(innerKey)) {
                    subscribedConfiguration.size = jsonReader.nextInt();
                } else if ("instant_email".equals(innerKey)) {
                    subscribedConfiguration.isImage = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } else {
            jsonReader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        this.eventCount++;
    }

    @Override
    public void onResponseEnd() {
        if (this.shouldSave) {
            if (this.syncStore.allowedEventKeys == null) {
                this.syncStore.allowedEventKeys = new ArrayList<>();
            }
            this.syncStore.allowedEventKeys.add(this.keyword);
            // The keyword subscribed additionally sets hasDetoxDays.
            if ("subscribed".equals(this.keyword)) {
                this.syncStore.hasDetoxDays = true;
            }
        }
    }

    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        // Both counters restart, so eventCount numbering begins at 1 for the first object of each
        // response.
        this.eventCount = 0;
    }

    @Override
    public void onItemEnd() {
        ThreadAccess suggestedConfiguration = this.suggestedConfig;
        if (this.syncStore.subscriptionSettings == null) {
            this.syncStore.subscriptionSettings = new androidx.collection.ArrayMap<>();
        }
        // Keyed by the hash, so a repeated hash in one response replaces the earlier entry.
        this.syncStore.subscriptionSettings.put(suggestedConfiguration.name, suggestedConfiguration);
        ThreadPair threadPair = new ThreadPair();
        threadPair.value = this.suggestedConfig.name;
        threadPair.key = this.keyword;
        threadPair.timestamp = this.eventCount;
        if (this.syncStore.feedIdObjects == null) {
            this.syncStore.feedIdObjects = new androidx.collection.ArrayMap<>();
        }
        this.syncStore.feedIdObjects.put(threadPair.value, threadPair);
        ThreadAttachment subscribedConfiguration = this.subscribedConfig;
        // subscribedConfig is null only when the item had no subscribed_configuration, since
        // onItemStart clears it; such hashes go to droppedFeeds.
        if (subscribedConfiguration == null) {
            if (this.syncStore.droppedFeeds == null) {
                this.syncStore.droppedFeeds = new ArrayList<>();
            }
            this.syncStore.droppedFeeds.add(this.suggestedConfig.name);
        } else {
            if (this.syncStore.userFeedObjects == null) {
                this.syncStore.userFeedObjects = new androidx.collection.ArrayMap<>();
            }
            this.syncStore.userFeedObjects.put(subscribedConfiguration.name, subscribedConfiguration);
        }
    }

    @Override
    public void onItemStart() {
        // Clearing all three lets onItemEnd tell a missing section from one left over from the
        // previous item.
        this.suggestedConfig = null;
        this.subscribedConfig = null;
        this.keywordHash = null;
    }

    public static class KeywordSettingsReaderBuilder {
        public final Context context;
        public String keyword;
        public Bundle2 session;
        /**
         * Defaults to false, so a builder that never sets it adds nothing in onResponseEnd.
         */
        public boolean shouldSave = false;

        public KeywordSettingsReaderBuilder(Context context) {
            this.context = context;
        }

        public KeywordSettingsReader build() {
            return new KeywordSettingsReader(this.context, this.session, this.keyword, this.shouldSave);
        }
    }
}
