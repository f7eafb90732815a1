/*
 * Turns badge JSON objects into Badge entities and gathers them in syncStore.badges, keyed by
 * badge id. onItemStart gives each item a fresh Badge and clears badgeId, readItem fills that
 * Badge one field name at a time, and onItemEnd stores it, so values from one badge do not carry
 * into the next. readBadge lets another parser route a single nested badge object through the same
 * hooks and get its id back.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.init.ContextParser;
import app.data.entity.Badge;

import java.io.IOException;

public class BadgeParser extends ContextParser {
    /**
     * Replaced with a new Badge in onItemStart, so each stored Badge is a separate object.
     */
    public Badge badgeInfo;
    /**
     * Stays -1 while the current item has no "badge_id"; readBadge returns it as is.
     */
    public long badgeId = -1L;

    public static class BadgeParserBuilder {
        public Bundle2 parent;
        public final Context context;

        public BadgeParserBuilder(Context context) {
            this.context = context;
        }
    }

    public BadgeParser(Context context, Bundle2 parent) {
        super(context, parent);
        badgeInfo = new Badge();
    }

    /**
     * Sets the same flag that onResponseStart sets.
     */
    public void markDirty() {
        syncStore.synced = true;
    }

    @Override public void readItem(JsonReader reader, String name) throws IOException {
        // The id goes both to badgeId, for readBadge's return value, and to badgeInfo.id, which
        // onItemEnd uses as the map key.
        if ("badge_id".equals(name)) {
            badgeId = reader.nextLong();
            badgeInfo.id = badgeId;
        } else if ("description".equals(name)) {
            badgeInfo.description = reader.nextString();
        } else if ("locked_description".equals(name)) {
            badgeInfo.lockedDescription = reader.nextString();
        } else if ("name".equals(name)) {
            badgeInfo.name = reader.nextString();
        } else if ("detail".equals(name)) {
            badgeInfo.detail = reader.nextString();
        } else if ("images".equals(name)) {
            // The "images" value nests two objects, "small" and "large", each holding "uri" and
            // "greyscale_uri"; every beginObject has its matching endObject, so the reader ends
            // just after the images object.
            reader.beginObject();
            while (reader.hasNext()) {
                String property = reader.nextName();
                if ("small".equals(property)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String attribution = reader.nextName();
                        if ("uri".equals(attribution)) {
                            badgeInfo.uriLargeSmall = reader.nextString();
                        } else if ("greyscale_uri".equals(attribution)) {
                            badgeInfo.imageGreyscaleUriSmall = reader.nextString();
                        } else {
                            // skipValue consumes an unknown value whole, even a nested object or
                            // array, so the next nextName call lands on a name.
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else if ("large".equals(property)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String attribution = reader.nextName();
                        if ("uri".equals(attribution)) {
                            badgeInfo.uriLargeLarge = reader.nextString();
                        } else if ("greyscale_uri".equals(attribution)) {
                            badgeInfo.imageGreyscaleUriLarge = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            // Unknown top-level fields are skipped rather than failing the read.
            reader.skipValue();
        }
    }

    @Override public void onResponseStart() {
        objectCount = 0;
        syncStore.synced = true;
    }

    /**
     * Reads one badge object nested in another answer; returns its id, or -1 when it had none.
     */
    public long readBadge(JsonReader reader, long timestamp) throws IOException {
        // Sets the timestamp and resets objectCount itself, as onResponseStart does, before
        // reading the one object.
        syncTimestamp = timestamp;
        objectCount = 0;
        readDataObject(reader);
        return badgeId;
    }

    @Override public void onItemStart() {
        badgeInfo = new Badge();
        badgeId = -1L;
    }

    @Override public void onItemEnd() {
        // The map is created on the first stored badge and then reused by every later item on the
        // same syncStore.
        if (syncStore.badges == null) {
            syncStore.badges = new androidx.collection.ArrayMap<>();
        }
        // Equal ids replace: a second badge with id 7 overwrites the first one in the map.
        syncStore.badges.put(badgeInfo.id, badgeInfo);
    }
}
