/*
 * Writes and prunes rows of the messages table. Inserts go through one insertion adapter. Each
 * update or delete borrows a SharedSQLiteStatement built once in the constructor, binds its
 * arguments, runs inside a transaction and releases the statement in every case; the list delete
 * compiles its own statement instead. Messages can be removed by buffer id, by conversation id or
 * a list of conversation ids, by age within a conversation, or when their conversation row no
 * longer exists. The count-returning methods report how many rows executeUpdateDelete changed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadNote;
import app.data.entity.ThreadSettings;
import androidx.room.util.StringUtil;

import java.util.Collection;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByBufferId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOldMessages;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public final SharedSQLiteStatement __preparedStmtOfUpdateFlags;

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ThreadSettings> __insertionAdapterOfMessageEntity;

    public MessageDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        // Binds a ThreadSettings as one messages row. INSERT OR REPLACE lets a newer object
        // overwrite a stored message that conflicts with it, for example after its flag or read
        // state changed.
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // Positions 1 to 14 must match the column list in createQuery. Booleans go in as 1
                // or 0, and the two nullable strings use bindNull when null.
                ThreadSettings message = (ThreadSettings) o;
                statement.bindLong(1, message.id);
                statement.bindLong(2, message.bufferId);
                statement.bindLong(3, message.conversationId);
                statement.bindLong(4, message.canReply ? 1 : 0);
                String conversationName = message.conversationName;
                if (conversationName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, conversationName);
                }
                String error = message.error;
                if (error == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, error);
                }
                statement.bindLong(7, message.flag);
                statement.bindLong(8, message.infraction ? 1 : 0);
                statement.bindLong(9, message.read ? 1 : 0);
                statement.bindLong(10, message.recipient);
                statement.bindLong(11, message.sender);
                statement.bindLong(12, message.senderConnectedUser ? 1 : 0);
                statement.bindLong(13, message.sent);
                statement.bindLong(14, message.syncDate);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `messages` (`messages_id`,`messages_buffer_id`,`messages_conversation_id`,`messages_can_reply`,`messages_conversation_name`,`messages_error`,`messages_flag`,`messages_infraction`,`messages_read`,`messages_recipient`,`messages_sender`,`messages_sender_connected_user`,`messages_sent`,`messages_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ThreadNote richContent = (ThreadNote) o;
                statement.bindLong(1, richContent.objectId);
                String content = richContent.content;
                if (content == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, content);
                }
                statement.bindLong(3, richContent.objectType);
                String tagsInfo = richContent.tagsInfo;
                if (tagsInfo == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tagsInfo);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages";
            }
        };
        this.__preparedStmtOfDeleteByBufferId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_buffer_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
        // Deletes messages of one conversation sent before a cutoff, except the newest limit
        // messages of that conversation whose buffer id is -1. Example: limit 2, buffer -1
        // messages sent at 10, 20 and 30, and a cutoff of 25. The subquery keeps 30 and 20, so
        // only 10 is removed. A message whose buffer id is not -1 is never in the kept set, so it
        // goes if it is older than the cutoff.
        this.__preparedStmtOfDeleteOldMessages = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_sent < ? AND messages_conversation_id = ? AND messages_id NOT IN ( SELECT messages_id FROM messages WHERE messages_conversation_id = ? AND messages_buffer_id  = -1 ORDER BY messages_sent DESC LIMIT ?)";
            }
        };
        // A message counts as an orphan when the LEFT JOIN finds no conversations row for its
        // conversation id, which leaves conversations_id NULL.
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_id IN ( SELECT messages_id FROM messages LEFT JOIN conversations ON (conversations_id = messages_conversation_id) WHERE conversations_id IS NULL)";
            }
        };
        // Sets flag and error on every message that carries the given buffer id, in one statement.
        this.__preparedStmtOfUpdateFlags = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET messages_flag = ?, messages_error = ? WHERE messages_buffer_id = ?";
            }
        };
    }

    /**
     * Stores a single message in its own transaction; batches should go through insertAll so they
     * commit together.
     */
    public void insert(ThreadSettings message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessageEntity.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The whole batch commits or rolls back together, since an exception skips
     * setTransactionSuccessful before endTransaction.
     */
    public void insertAll(Collection<ThreadSettings> messages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessageEntity.insert(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every message tagged with this buffer id; no match is not an error.
     */
    public void deleteByBufferId(long bufferId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByBufferId.acquire();
        acquire.bindLong(1, bufferId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back so it can be reused.
            SharedSQLiteStatement statement = this.__preparedStmtOfDeleteByBufferId;
            statement.release(acquire);
        }
    }

    /**
     * A null error clears the column to NULL instead of keeping the old text, because the null
     * branch binds NULL.
     */
    public void updateFlags(int flag, String error, long bufferId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfUpdateFlags.acquire();
        statement.bindLong(1, flag);
        if (error == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, error);
        }
        statement.bindLong(3, bufferId);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFlags.release(statement);
        }
    }

    /**
     * Argument order differs from binding order. before goes to position 1, conversationId to both
     * 2 and 3 (the outer filter and the subquery), and limit to 4. Returns the number of rows
     * deleted.
     */
    public int deleteOldMessages(long conversationId, long before, int limit) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOldMessages.acquire();
        acquire.bindLong(1, before);
        acquire.bindLong(2, conversationId);
        acquire.bindLong(3, conversationId);
        // With limit 0 the subquery is empty, so every message before the cutoff is deleted.
        // SQLite treats a negative limit as no limit, so every buffer -1 message of the
        // conversation is then kept.
        acquire.bindLong(4, (long) limit);
        this.__db.beginTransaction();
        int i3;
        try {
            i3 = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back so it can be reused.
            SharedSQLiteStatement statement = this.__preparedStmtOfDeleteOldMessages;
            statement.release(acquire);
        }
        return i3;
    }

    /**
     * Deletes messages whose conversation no longer exists and returns how many went.
     */
    public int cleanUp() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOrphans.acquire();
        this.__db.beginTransaction();
        int i;
        try {
            i = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOrphans.release(acquire);
            throw th;
        }
        this.__db.endTransaction();
        // Hand the shared statement back so it can be reused.
        SharedSQLiteStatement statement = this.__preparedStmtOfDeleteOrphans;
        statement.release(acquire);
        return i;
    }

    /**
     * Deletes every message of one conversation. ConversationDao.deleteConversation calls this
     * before it removes the conversation row itself.
     */
    public void deleteByConversationId(long conversationId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByConversationId.acquire();
        acquire.bindLong(1, conversationId);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByConversationId.release(acquire);
        }
    }

    /**
     * Builds the SQL on each call because the placeholder count depends on the list size, so the
     * statement is compiled fresh rather than taken from a shared one. Example: ids [3, 7] give IN
     * (?,?), with 3 bound at 1 and 7 at 2.
     */
    public void deleteByConversationIds(List<Long> conversationIds) {
        // One placeholder per id in the IN clause.
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM messages WHERE messages_conversation_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, conversationIds.size());
        _stringBuilder.append(")");
        final String sql = _stringBuilder.toString();
        final SupportSQLiteStatement __preparedStmt = __db.compileStatement(sql);
        int i = 1;
        for (Long conversationId : conversationIds) {
            // A null id binds NULL, which no conversation id equals in an IN test, so that entry
            // deletes nothing.
            if (conversationId == null) {
                __preparedStmt.bindNull(i);
            } else {
                __preparedStmt.bindLong(i, conversationId);
            }
            i += 1;
        }
        this.__db.beginTransaction();
        try {
            __preparedStmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
