/*
 * Room data access object over the conversations and conversation_lists tables, built around one
 * RoomDatabase that every adapter and statement shares. The constructor prepares insert and update
 * adapters for both entity types and three prebuilt delete statements, and the public methods run
 * them. Each write runs in its own transaction, which is marked successful only after the SQL
 * finishes, so a failure rolls it back. Prebuilt SharedSQLiteStatement objects go through acquire,
 * bind, execute and release, and release comes after endTransaction. deleteConversation instead
 * wraps the interface's default implementation in one outer transaction.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.MessageCount;
import app.data.entity.ThreadTimestamps;

import java.util.Collection;

public final class ConversationDao2 implements ConversationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadTimestamps> insertionConversations;
    public final EntityInsertionAdapter<MessageCount> insertionConversationLists;
    public final EntityDeletionOrUpdateAdapter<ThreadTimestamps> updateConversationsAdapter;
    public final EntityDeletionOrUpdateAdapter<MessageCount> updateConversationLists;
    public final SharedSQLiteStatement deleteAllConversations;
    public final SharedSQLiteStatement deleteConversationById;
    public final SharedSQLiteStatement deleteOrphanConversationsStatement;

    public ConversationDao2(RoomDatabase database) {
        this.database = database;
        // Writes each ThreadTimestamps as one row and replaces any row that clashes on a unique
        // key. Field names and column names differ, so the mapping is purely by position in the
        // column list of createQuery.
        this.insertionConversations = 
                new EntityInsertionAdapter<ThreadTimestamps>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ThreadTimestamps conversation) {
                        statement.bindLong(1, conversation.id);
                        // Booleans are stored as 1 for true and 0 for false, so isActive fills
                        // conversations_can_reply with 1 or 0; positions 4 and 5 work the same
                        // way.
                        statement.bindLong(2, ((long)(conversation.isActive ? 1 : 0)));
                        statement.bindLong(3, conversation.count);
                        statement.bindLong(4, ((long)(conversation.isDirty ? 1 : 0)));
                        statement.bindLong(5, ((long)(conversation.isSynced ? 1 : 0)));
                        statement.bindLong(6, conversation.createdAt);
                        statement.bindLong(7, conversation.updatedAt);
                        statement.bindLong(8, conversation.syncedAt);
                        statement.bindLong(9, conversation.expiresAt);
                    }

                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }
                };
        // Maps MessageCount by position: id to the conversation id column, text to the list id
        // column, size to flags and total to order.
        this.insertionConversationLists = 
                new EntityInsertionAdapter<MessageCount>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, MessageCount conversationList) {
                        statement.bindLong(1, conversationList.id);
                        // bindString rejects null, so a null text is bound as SQL NULL instead.
                        if(conversationList.text == null) {
                            statement.bindNull(2);
                        }
                        else {
                            statement.bindString(2, conversationList.text);
                        }

                        statement.bindLong(3, conversationList.size);
                        statement.bindLong(4, conversationList.total);
                    }

                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
                    }
                };
        // UPDATE OR ABORT rewrites all nine columns of the row found by the entity's id; if a
        // constraint fails, the statement is aborted and its changes are undone.
        this.updateConversationsAdapter = 
                new EntityDeletionOrUpdateAdapter<ThreadTimestamps>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ThreadTimestamps conversation) {
                        statement.bindLong(1, conversation.id);
                        statement.bindLong(2, ((long)(conversation.isActive ? 1 : 0)));
                        statement.bindLong(3, conversation.count);
                        statement.bindLong(4, ((long)(conversation.isDirty ? 1 : 0)));
                        statement.bindLong(5, ((long)(conversation.isSynced ? 1 : 0)));
                        statement.bindLong(6, conversation.createdAt);
                        statement.bindLong(7, conversation.updatedAt);
                        statement.bindLong(8, conversation.syncedAt);
                        statement.bindLong(9, conversation.expiresAt);
                        // Position 10 feeds the WHERE clause, so the row is found by the same id
                        // that is written at position 1, and the key value stays unchanged.
                        statement.bindLong(10, conversation.id);
                    }

                    @Override
                    public String createQuery() {
                        return "UPDATE OR ABORT `conversations` SET `conversations_id` = ?,`conversations_can_reply` = ?,`conversations_count` = ?,`conversations_infraction` = ?,`conversations_read` = ?,`conversations_recent_message` = ?,`conversations_sync_date` = ?,`conversations_updated` = ?,`conversations_with` = ? WHERE `conversations_id` = ?";
                    }
                };
        this.updateConversationLists = 
                new EntityDeletionOrUpdateAdapter<MessageCount>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, MessageCount conversationList) {
                        statement.bindLong(1, conversationList.id);
                        if(conversationList.text == null) {
                            statement.bindNull(2);
                        }
                        else {
                            statement.bindString(2, conversationList.text);
                        }

                        statement.bindLong(3, conversationList.size);
                        statement.bindLong(4, conversationList.total);
                        // Positions 5 and 6 feed the WHERE clause with the same id and text
                        // written at positions 1 and 2. When text is null the WHERE compares the
                        // list id with NULL, which SQL never treats as true, so such an entity
                        // updates no row.
                        statement.bindLong(5, conversationList.id);
                        if(conversationList.text == null) {
                            statement.bindNull(6);
                        }
                        else {
                            statement.bindString(6, conversationList.text);
                        }
                    }

                    @Override
                    public String createQuery() {
                        return "UPDATE OR ABORT `conversation_lists` SET `conversation_lists_conversation_id` = ?,`conversation_lists_list_id` = ?,`conversation_lists_flags` = ?,`conversation_lists_order` = ? WHERE `conversation_lists_conversation_id` = ? AND `conversation_lists_list_id` = ?";
                    }
                };
        this.deleteAllConversations = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversations";
            }
        };
        // Its single placeholder takes the conversation id bound in deleteById.
        this.deleteConversationById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversations WHERE conversations_id = ?";
            }
        };
        // Left-joins each conversation to its list rows and keeps only those with no match, so a
        // conversation that appears in at least one conversation_lists row survives. Example:
        // conversations 1, 2 and 3 with list rows only for 1 and 3 leave conversation 2 to be
        // deleted.
        this.deleteOrphanConversationsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversations WHERE conversations_id IN ( SELECT conversations_id FROM conversations LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id) WHERE conversation_lists_conversation_id IS NULL)";
            }
        };
    }

    public void insertConversations(Collection<ThreadTimestamps> conversations) {
        // Room's guard, which throws if this blocking call is made from inside a suspending Room
        // transaction; every method here checks it before touching the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole collection goes in inside one transaction, so either every row lands or,
            // if one insert throws, none do. An empty collection commits nothing.
            this.insertionConversations.insert(conversations);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    public void updateConversations(Collection<ThreadTimestamps> conversations) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the UPDATE once per entity and discards the summed row count; an entity whose
            // id has no row is skipped without error.
            this.updateConversationsAdapter.handleMultiple(conversations);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement taken by a() is handed back through a(statement) on both the error path and
     * the normal path. The error is rethrown after f(). The return value is the count that
     * statement.executeUpdateDelete() gives.
     */
    public int cleanUp() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphanConversationsStatement.acquire();
        this.database.beginTransaction();
        int deletedCount;
        try {
            // This is zero when every conversation has a list row or when the table is empty.
            deletedCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            // Ending the transaction without setTransactionSuccessful rolls the deletion back
            // before the error is rethrown unchanged.
            this.database.endTransaction();
            this.deleteOrphanConversationsStatement.release(statement);
            throw error;
        }

        this.database.endTransaction();
        this.deleteOrphanConversationsStatement.release(statement);
        return deletedCount;
    }

    public long[] getConversationIds() {
        // Zero bind arguments because the query has no placeholders. Ordering by id gives an
        // ascending array, so ids 7, 3 and 5 come back as [3, 5, 7].
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT conversations_id FROM conversations ORDER BY conversations_id", 0);
        this.database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory first, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The array is sized from the cursor's row count up front, so an empty table yields a
            // zero-length array and the loop never runs.
            long[] ids = new long[cursor.getCount()];
            int index = 0;
            while(cursor.moveToNext()) {
                ids[index] = cursor.getLong(0);
                ++index;
            }

            return ids;
        }
        finally {
            // The cursor is closed and query.release() is called even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteById(long conversationId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteConversationById.acquire();
        // The id is bound before beginTransaction. An id with no row deletes nothing, and no error
        // is raised.
        statement.bindLong(1, conversationId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // The statement is released after endTransaction inside finally, so it can be acquired
            // again even if the delete throws.
            this.deleteConversationById.release(statement);
        }
    }

    @Override
    public void deleteConversation(ConversationListsDao conversationListsDao, MessageDao messageDao,
            UserDao userDao, long conversationId) {
        // One outer transaction spans the interface's default method. Its writes on this database
        // commit only if it returns normally; an exception skips setTransactionSuccessful and
        // rolls them back.
        this.database.beginTransaction();
        try {
            ConversationDao.super.deleteConversation(conversationListsDao, messageDao, userDao, conversationId);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
