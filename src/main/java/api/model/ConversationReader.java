/*
 * Parses conversation entries from a JSON stream into ThreadTimestamps objects and hands each
 * finished one to the shared Bundle2 through addRoom. onItemStart resets the per-item state,
 * readItem fills the object key by key, and onItemEnd stamps the sync time and stores it. With
 * useDatabase set, the "conversation_id" key first loads the stored row so that later keys
 * overwrite it, and an id with no stored row drops the whole entry. Nested "with" and
 * "recent_message" objects go to child parsers, and only the ids they produce are kept.
 */
package api.model;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.android.client.core.application.PepperApplication2;
import app.init.CursorParser;
import app.data.entity.ThreadTimestamps;

import java.io.IOException;

/**
 * Đọc dữ liệu cuộc trò chuyện từ JSON và lưu vào {@link Bundle2}.
 */
public class ConversationReader extends CursorParser {
    /**
     * ID của cuộc trò chuyện đang được tải.
     */
    public long conversationId = -1L;
    /**
     * Cần load dữ liệu trong DB.
     */
    public boolean useDatabase = false;
    /**
     * Trạng thái đã xem của cuộc trò chuyện.
     */
    public boolean isRead = true;
    /**
     * Chứa dữ liệu đang được đọc.
     */
    public ThreadTimestamps conversation = new ThreadTimestamps();
    /**
     * Reads the nested "with" object; it is either the caller's parser or one built in the
     * constructor.
     */
    public final UserProfileParser userParser;
    /**
     * Reads the nested "recent_message" object; it is built on the same store and with userParser.
     */
    public final PmMessageParser messageParser;

    public ConversationReader(Context context,
                              Bundle2 syncStore,
                              UserProfileParser userParser) {
        super(context, syncStore);
        // When no user parser is passed in, one is built on the same store that also tracks
        // badges.
        if (userParser == null) {
            Context appContext = this.context;
            UserProfileParser.Builder builder = new UserProfileParser.Builder(appContext);
            builder.syncStore = syncStore;
            builder.trackBadges = true;
            userParser = builder.build();
        }
        this.userParser = userParser;
        PmMessageParser.Builder messageBuilder = new PmMessageParser.Builder(context);
        messageBuilder.owner = syncStore;
        messageBuilder.userParser = this.userParser;
        messageBuilder.sourceId = 2;
        this.messageParser = messageBuilder.build();
    }

    @Override
    public void readItem(JsonReader reader, String marker) throws IOException {
        if ("conversation_id".equals(marker)) {
            long id = conversationId = reader.nextLong();

            if (useDatabase) {
                final long conversationId = this.conversationId;
                ThreadTimestamps conversation = null;
                // The column-to-field mapping below matches the JSON branches, e.g.
                // conversations_updated goes to syncedAt as the "updated" key does, and
                // conversations_with goes to expiresAt as the "with" key does.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `conversations`.`conversations_id` AS `conversations_id`, `conversations`.`conversations_can_reply` AS `conversations_can_reply`, `conversations`.`conversations_count` AS `conversations_count`, `conversations`.`conversations_infraction` AS `conversations_infraction`, `conversations`.`conversations_read` AS `conversations_read`, `conversations`.`conversations_recent_message` AS `conversations_recent_message`, `conversations`.`conversations_sync_date` AS `conversations_sync_date`, `conversations`.`conversations_updated` AS `conversations_updated`, `conversations`.`conversations_with` AS `conversations_with` FROM conversations WHERE conversations_id = ?",
                        1);
                query.bindLong(1, conversationId);
                PepperApplication2.sharedDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(PepperApplication2.sharedDatabase, query, false, null);
                try {
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_id");
                    int canReplyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_can_reply");
                    int countIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_count");
                    int infractionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_infraction");
                    int readIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_read");
                    int recentMessageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_recent_message");
                    int syncDateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_sync_date");
                    int updatedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_updated");
                    int withIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversations_with");
                    // Only the first row is read; with no match, conversation stays null.
                    if (cursor.moveToFirst()) {
                        conversation = new ThreadTimestamps();
                        conversation.id = cursor.getLong(idIndex);
                        conversation.isActive = cursor.getInt(canReplyIndex) != 0;
                        conversation.count = cursor.getInt(countIndex);
                        conversation.isDirty = cursor.getInt(infractionIndex) != 0;
                        conversation.isSynced = cursor.getInt(readIndex) != 0;
                        conversation.createdAt = cursor.getLong(recentMessageIndex);
                        conversation.updatedAt = cursor.getLong(syncDateIndex);
                        conversation.syncedAt = cursor.getLong(updatedIndex);
                        conversation.expiresAt = cursor.getLong(withIndex);
                    }
                } finally {
                    // The cursor is closed and the query released even when a column lookup
                    // throws.
                    cursor.close();
                    query.release();
                }
                // Replacing the field discards keys read earlier in this object, so values that
                // came before "conversation_id" are lost, while later keys overwrite the stored
                // row.
                this.conversation = conversation;
                // With no stored row, the object's remaining entries are consumed here because
                // every later branch writes to conversation and would throw on null.
                if (conversation == null) {
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }
            } else {
                conversation.id = id;
            }
        } else if ("count".equals(marker)) {
            conversation.count = reader.nextInt();
        } else if ("read".equals(marker)) {
            // The flag is kept both in isRead and as isSynced on the item.
            boolean status = isRead = reader.nextBoolean();
            conversation.isSynced = status;
        } else if ("updated".equals(marker)) {
            // convert to milliseconds
            conversation.syncedAt = reader.nextLong() * 1000L;
        } else if ("infraction".equals(marker)) {
            conversation.isDirty = reader.nextBoolean();
        } else if ("can_reply".equals(marker)) {
            conversation.isActive = reader.nextBoolean();
        } else if ("with".equals(marker)) {
            ThreadTimestamps conversation = this.conversation;

            UserProfileParser parser = userParser;
            // The child parser gets this parser's sync timestamp and a zeroed object count before
            // it reads the nested object, and only its userId is kept.
            parser.syncTimestamp = syncTimestamp;
            parser.objectCount = 0;
            parser.readDataObject(reader);

            conversation.expiresAt = parser.userId;
        } else if ("recent_message".equals(marker)) {
            ThreadTimestamps conversation = this.conversation;

            PmMessageParser parser = messageParser;
            // The same pattern as for "with": the nested message's pmMessageId becomes createdAt.
            parser.syncTimestamp = syncTimestamp;
            parser.objectCount = 0;
            parser.readDataObject(reader);

            conversation.createdAt = parser.pmMessageId;
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onItemEnd() {
        ThreadTimestamps conversation = this.conversation;
        // Null only after a database lookup found no row for the id, so that entry is not stored.
        if (conversation == null) {
            return;
        }
        // Overrides any value loaded from conversations_sync_date with the current sync timestamp.
        conversation.updatedAt = syncTimestamp;
        syncStore.addRoom(conversation, false);
    }

    @Override
    public void onItemStart() {
        // A fresh object per entry keeps the store from receiving one instance twice;
        // conversationId stays -1 until the id key is read.
        conversation = new ThreadTimestamps();
        conversationId = -1L;
    }

}
