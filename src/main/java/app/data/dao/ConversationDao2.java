package app.data.dao;

import android.database.Cursor;

import app.data.entity.MessageCount;
import app.data.entity.ThreadTimestamps;

import java.util.Collection;

/**
 * Each SQL string here names its columns in the same order that the matching a() override binds
 * its parameters, so a column and its bind index have to be moved together.
 */
public final class ConversationDao2 implements SearchHistoryDao3 {
    public final j.y.k_2 database;
    public final j.y.f<ThreadTimestamps> insertionConversations;
    public final j.y.f<MessageCount> insertionConversationLists;
    public final j.y.e_2<ThreadTimestamps> updateConversationsAdapter;
    public final j.y.e_2<MessageCount> updateConversationLists;
    public final j.y.u_2 deleteAllConversations;
    public final j.y.u_2 deleteConversationById;
    public final j.y.u_2 deleteOrphanConversationsStatement;

    public ConversationDao2(j.y.k_2 database) {
        this.database = database;
        // The nine values bind in the column order of the INSERT below. The three flags are stored
        // as 1 or 0. With OR REPLACE, a row whose conversations_id already exists is replaced, not
        // rejected.
        this.insertionConversations = 
                new j.y.f<ThreadTimestamps>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, ThreadTimestamps conversation) {
                        statement.f.bindLong(1, conversation.id);
                        statement.f.bindLong(2, ((long)(conversation.isActive ? 1 : 0)));
                        statement.f.bindLong(3, conversation.count);
                        statement.f.bindLong(4, ((long)(conversation.isDirty ? 1 : 0)));
                        statement.f.bindLong(5, ((long)(conversation.isSynced ? 1 : 0)));
                        statement.f.bindLong(6, conversation.createdAt);
                        statement.f.bindLong(7, conversation.updatedAt);
                        statement.f.bindLong(8, conversation.syncedAt);
                        statement.f.bindLong(9, conversation.expiresAt);
                    }

                    @Override
                    public String b() {
                        return "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }
                };
        // Parameter 2 goes to conversation_lists_list_id. A null text is bound as SQL NULL, not as
        // an empty string.
        this.insertionConversationLists = 
                new j.y.f<MessageCount>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, MessageCount conversationList) {
                        statement.f.bindLong(1, conversationList.id);
                        if(conversationList.text == null) {
                            statement.f.bindNull(2);
                        }
                        else {
                            statement.f.bindString(2, conversationList.text);
                        }

                        statement.f.bindLong(3, conversationList.size);
                        statement.f.bindLong(4, conversationList.total);
                    }

                    @Override
                    public String b() {
                        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
                    }
                };
        // Parameters 1 to 9 fill the SET list and parameter 10 fills the WHERE clause. Both use
        // conversation.id, so the key value is rewritten with itself.
        this.updateConversationsAdapter = 
                new j.y.e_2<ThreadTimestamps>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, ThreadTimestamps conversation) {
                        statement.f.bindLong(1, conversation.id);
                        statement.f.bindLong(2, ((long)(conversation.isActive ? 1 : 0)));
                        statement.f.bindLong(3, conversation.count);
                        statement.f.bindLong(4, ((long)(conversation.isDirty ? 1 : 0)));
                        statement.f.bindLong(5, ((long)(conversation.isSynced ? 1 : 0)));
                        statement.f.bindLong(6, conversation.createdAt);
                        statement.f.bindLong(7, conversation.updatedAt);
                        statement.f.bindLong(8, conversation.syncedAt);
                        statement.f.bindLong(9, conversation.expiresAt);
                        // This is the WHERE key. It has to stay last, because it is the tenth
                        // placeholder in the statement.
                        statement.f.bindLong(10, conversation.id);
                    }

                    @Override
                    public String b() {
                        return "UPDATE OR ABORT `conversations` SET `conversations_id` = ?,`conversations_can_reply` = ?,`conversations_count` = ?,`conversations_infraction` = ?,`conversations_read` = ?,`conversations_recent_message` = ?,`conversations_sync_date` = ?,`conversations_updated` = ?,`conversations_with` = ? WHERE `conversations_id` = ?";
                    }
                };
        // The row is matched on both key columns (5 and 6), which take the same id and text as the
        // SET values 1 and 2. A null text binds NULL, and in SQL "= NULL" matches no row.
        this.updateConversationLists = 
                new j.y.e_2<MessageCount>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, MessageCount conversationList) {
                        statement.f.bindLong(1, conversationList.id);
                        if(conversationList.text == null) {
                            statement.f.bindNull(2);
                        }
                        else {
                            statement.f.bindString(2, conversationList.text);
                        }

                        statement.f.bindLong(3, conversationList.size);
                        statement.f.bindLong(4, conversationList.total);
                        statement.f.bindLong(5, conversationList.id);
                        if(conversationList.text == null) {
                            statement.f.bindNull(6);
                        }
                        else {
                            statement.f.bindString(6, conversationList.text);
                        }
                    }

                    @Override
                    public String b() {
                        return "UPDATE OR ABORT `conversation_lists` SET `conversation_lists_conversation_id` = ?,`conversation_lists_list_id` = ?,`conversation_lists_flags` = ?,`conversation_lists_order` = ? WHERE `conversation_lists_conversation_id` = ? AND `conversation_lists_list_id` = ?";
                    }
                };
        this.deleteAllConversations = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM conversations";
            }
        };
        this.deleteConversationById = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM conversations WHERE conversations_id = ?";
            }
        };
        // This removes conversations that no conversation_lists row points to. The LEFT JOIN
        // leaves conversation_lists_conversation_id NULL exactly for those rows.
        this.deleteOrphanConversationsStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM conversations WHERE conversations_id IN ( SELECT conversations_id FROM conversations LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id) WHERE conversation_lists_conversation_id IS NULL)";
            }
        };
    }

    /**
     * The whole collection goes through one a() call, placed between c() and i(). f() runs in the
     * finally block whether or not the insert throws.
     */
    public void insertConversations(Collection<ThreadTimestamps> conversations) {
        this.database.b();
        this.database.c();
        try {
            this.insertionConversations.a(conversations);
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }

    public void updateConversations(Collection<ThreadTimestamps> conversations) {
        this.database.b();
        this.database.c();
        try {
            this.updateConversationsAdapter.a(conversations);
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }

    /**
     * The statement taken by a() is handed back through a(statement) on both the error path and
     * the normal path. The error is rethrown after f(). The return value is the count that
     * statement.a() gives.
     */
    public int deleteOrphanConversations() {
        this.database.b();
        j.a0.a.g.f statement = this.deleteOrphanConversationsStatement.a();
        this.database.c();
        int deletedCount;
        try {
            deletedCount = statement.a();
            this.database.i();
        }
        catch(Throwable error) {
            this.database.f();
            this.deleteOrphanConversationsStatement.a(statement);
            throw error;
        }

        this.database.f();
        this.deleteOrphanConversationsStatement.a(statement);
        return deletedCount;
    }

    public long[] getConversationIds() {
        // The 0 matches this query having no placeholders. Ids come back in ascending order.
        j.y.s_2 query = j.y.s_2.a("SELECT conversations_id FROM conversations ORDER BY conversations_id", 0);
        this.database.b();
        Cursor cursor = j.y.z.b.a(this.database, query, false, null);
        try {
            // The array is sized from getCount() before reading, so one slot is filled for each
            // row. An empty table gives an empty array.
            long[] ids = new long[cursor.getCount()];
            int index = 0;
            while(cursor.moveToNext()) {
                ids[index] = cursor.getLong(0);
                ++index;
            }

            return ids;
        }
        finally {
            // The cursor is closed and query.b() is called even when reading throws.
            cursor.close();
            query.b();
        }
    }
}
