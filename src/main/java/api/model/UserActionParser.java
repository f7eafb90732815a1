/*
 * Parses user-action objects into ArticleRecord rows and queues them in the sync bundle. Each item
 * starts with a fresh record that readItem fills key by key; with loadFromDb set, the
 * user_action_id key swaps in the stored record instead. Embedded threads go through a lazily
 * built ThreadParser whose ids are collected without repeats, and the largest updated time is
 * tracked per response. At the end of the response, any supplied comment ids are paired with the
 * owner id and appended to the bundle's ordered ids.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.android.client.core.application.PepperApplication2;
import app.data.entity.ArticleRecord;
import app.init.CursorParser;
import app.util.ContentHelper;

import java.util.ArrayList;

public class UserActionParser extends CursorParser {
    public ArticleRecord action;
    public ThreadParser threadParser;
    public UserProfileParser threadUserParser;
    public final ArrayList<Long> commentIds;
    public final long ownerId;
    public long userActionId = -1L;
    public boolean loadFromDb = false;
    /**
     * Holds the largest updated time, in ms, seen since the last onResponseStart.
     */
    public long maxUpdated = 0L;
    /**
     * Thread ids seen across all items, without repeats; the thread parser also receives this
     * list.
     */
    public final ArrayList<Long> threadIds;

    public UserActionParser(Context context, Bundle2 request, StringBuilder builder, long ownerId, ArrayList<Long> commentIds) {
        super(context, request);
        this.ownerId = ownerId;
        this.commentIds = commentIds;
        this.action = new ArticleRecord();
        // The id list starts with room for 25 entries and is not cleared between responses.
        this.threadIds = new ArrayList<>(25);
    }


    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        this.maxUpdated = 0L;
    }

    @Override
    public void onResponseEnd() {
        // A null or empty id list adds nothing.
        if (this.commentIds != null && !this.commentIds.isEmpty()) {
            androidx.core.util.Pair orderedIds = new androidx.core.util.Pair<>(this.ownerId, this.commentIds);
            if (this.syncStore.orderedIds == null) {
                this.syncStore.orderedIds = new ArrayList<>();
            }
            this.syncStore.orderedIds.add(orderedIds);
        }
    }

    @Override
    public void onObjectStart() {
        // Stamps the owner on whichever record is current when an object starts.
        this.action.userId = this.ownerId;
    }

    @Override
    public void onItemStart() {
        // A new record for each item keeps fields from the previous action out of this one; a
        // userActionId of -1 means no id has been read yet.
        this.action = new ArticleRecord();
        this.userActionId = -1L;
    }

    @Override
    public void onItemEnd() {
        // A null action means the stored record was not found, so nothing is queued for this item.
        if (this.action == null)
            return;
        this.action.syncDate = this.syncTimestamp;
        this.syncStore.addPage(this.action, false);
    }


    @Override
    public void readItem(JsonReader reader, String name) {
        // The try wraps every reader call so that checked IOExceptions are rethrown unchecked,
        // since this override declares none.
        try {
            long parsedId = -1L;
            if ("user_action_id".equals(name)) {
                this.userActionId = reader.nextLong();
                // With loadFromDb, the stored record replaces the fresh one, so later keys update
                // it; when that record is missing, the remaining values are skipped.
                if (this.loadFromDb) {
                    this.action = PepperApplication2.sharedDatabase.actionDao().getUserAction(this.userActionId);
                    if (this.action == null)
                        while (reader.hasNext())
                            reader.skipValue();
                } else {
                    this.action.id = this.userActionId;
                }
            } else {
                if ("text".equals(name)) {
                    this.action.text = reader.nextString();
                    return;
                }
                if ("uri".equals(name)) {
                    this.action.uri = reader.nextString();
                    return;
                }
                if ("image".equals(name)) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("uri".equals(reader.nextName())) {
                            String imageUri = reader.nextString();
                            // A value starting with // gets http: put in front; one already
                            // starting with http: is kept as is.
                            this.action.imageUri = (imageUri.startsWith("http:")) ? imageUri : ContentHelper.concatTwo("http:", imageUri);
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.endObject();
                    return;
                }
                if ("updated".equals(name)) {
                    // Seconds become ms, so 90 gives 90000, and maxUpdated keeps the largest value
                    // across the response.
                    long updated = reader.nextLong() * 1000L;
                    this.action.updated = updated;
                    this.maxUpdated = Math.max(this.maxUpdated, updated);
                    return;
                }
                if ("type".equals(name)) {
                    // The record is captured before the nested read and typeId is set after it;
                    // without user_action_type_id it stays -1.
                    ArticleRecord record = this.action;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if ("user_action_type_id".equals(key)) {
                            parsedId = reader.nextLong();
                            continue;
                        }
                        if ("force_generic_display".equals(key)) {
                            boolean forceGeneric = reader.nextBoolean();
                            this.action.forceGenericDisplay = forceGeneric;
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.endObject();
                    record.typeId = parsedId;
                    return;
                }
                if ("thread".equals(name)) {
                    // The thread parser and its user parser are built once, with badge tracking,
                    // extended state and hidden descriptions, and are reused for later items.
                    if (this.threadParser == null) {
                        if (this.threadUserParser == null) {
                            UserProfileParser.Builder userParserBuilder = new UserProfileParser.Builder(this.context);
                            userParserBuilder.syncStore = this.syncStore;
                            userParserBuilder.trackBadges = true;
                            this.threadUserParser = userParserBuilder.build();
                        }

                        ThreadParser.ThreadParserBuilder threadParserBuilder = new ThreadParser.ThreadParserBuilder(this.context);
                        threadParserBuilder.cache = this.syncStore;
                        threadParserBuilder.poster = this.threadUserParser;
                        threadParserBuilder.hasExtendedState = true;
                        threadParserBuilder.storedOnly = false;
                        threadParserBuilder.descriptionHidden = true;
                        this.threadParser = threadParserBuilder.build();
                    }
                    ThreadParser threadParser = this.threadParser;
                    // Before each read, it gets the shared thread-id list and a reset object
                    // count.
                    threadParser.excludedThreadIds = this.threadIds;
                    threadParser.syncTimestamp = this.syncTimestamp;
                    threadParser.objectCount = 0;
                    threadParser.readDataObject(reader);
                    long threadId = this.threadParser.threadId;
                    // Repeats are dropped, so a thread shared by several actions is listed once.
                    if (!this.threadIds.contains(threadId))
                        this.threadIds.add(threadId);
                    this.action.threadId = threadId;
                    return;
                }
                if ("comment".equals(name)) {
                    // Only comment_id is read from the comment object; without it, commentId
                    // becomes -1.
                    ArticleRecord record = this.action;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if ("comment_id".equals(key)) {
                            parsedId = reader.nextLong();
                            while (reader.hasNext())
                                reader.skipValue();
                            continue;
                        }
                        reader.skipValue();
                    }
                    reader.endObject();
                    record.commentId = parsedId;
                    return;
                }
                // Unknown keys are skipped so the reader stays positioned on the next name.
                reader.skipValue();
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reader exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static class Builder {
        public final Context context;
        public long id = -1L;
        public Bundle2 owner;
        public ArrayList<Long> commentIds;
        public StringBuilder builder;

        public Builder(Context context) {
            this.context = context;
        }

    }
}
