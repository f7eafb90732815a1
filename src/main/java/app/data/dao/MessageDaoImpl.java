package app.data.dao;

import app.data.entity.ThreadNote;
import app.data.entity.ThreadSettings;
import app.support.StringUtil;

import java.util.Collection;
import java.util.List;

/**
 * Writes and deletes rows in the messages table.
 */
public final class MessageDaoImpl implements MessageDao2 {
    public final j.y.u_2 __preparedStmtOfDeleteAll;

    public final j.y.u_2 __preparedStmtOfDeleteByBufferId;

    public final j.y.u_2 __preparedStmtOfDeleteByConversationId;

    public final j.y.u_2 __preparedStmtOfDeleteOldMessages;

    public final j.y.u_2 __preparedStmtOfDeleteOrphans;

    public final j.y.u_2 __preparedStmtOfUpdateFlags;

    public final j.y.k_2 __db;

    public final j.y.f<ThreadSettings> __insertionAdapterOfMessageEntity;

    public MessageDaoImpl(j.y.k_2 database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfMessageEntity = new j.y.f(database) {
            @Override
            public void a(j.a0.a.g.f statement, Object o) {
                // Binds one message to the 14 placeholders, in the same order as the column list
                // in b().
                ThreadSettings message = (ThreadSettings) o;
                statement.f.bindLong(1, message.id);
                statement.f.bindLong(2, message.bufferId);
                statement.f.bindLong(3, message.conversationId);
                statement.f.bindLong(4, message.canReply ? 1 : 0);
                String conversationName = message.conversationName;
                if (conversationName == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, conversationName);
                }
                String error = message.error;
                if (error == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, error);
                }
                statement.f.bindLong(7, message.flag);
                statement.f.bindLong(8, message.infraction ? 1 : 0);
                statement.f.bindLong(9, message.read ? 1 : 0);
                statement.f.bindLong(10, message.recipient);
                statement.f.bindLong(11, message.sender);
                statement.f.bindLong(12, message.senderConnectedUser ? 1 : 0);
                statement.f.bindLong(13, message.sent);
                statement.f.bindLong(14, message.syncDate);
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `messages` (`messages_id`,`messages_buffer_id`,`messages_conversation_id`,`messages_can_reply`,`messages_conversation_name`,`messages_error`,`messages_flag`,`messages_infraction`,`messages_read`,`messages_recipient`,`messages_sender`,`messages_sender_connected_user`,`messages_sent`,`messages_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // This adapter is built but never kept, so nothing in this class writes to rich_content.
        new j.y.f(database) {
            @Override
            public void a(j.a0.a.g.f statement, Object o) {
                ThreadNote richContent = (ThreadNote) o;
                statement.f.bindLong(1, richContent.objectId);
                String content = richContent.content;
                if (content == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, content);
                }
                statement.f.bindLong(3, richContent.objectType);
                String tagsInfo = richContent.tagsInfo;
                if (tagsInfo == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, tagsInfo);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM messages";
            }
        };
        this.__preparedStmtOfDeleteByBufferId = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM messages WHERE messages_buffer_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByConversationId = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOldMessages = new j.y.u_2(database) {
            @Override
            public String b() {
                // Keeps the newest rows whose buffer id is -1, up to the limit, and deletes older
                // rows in the conversation sent before the cutoff. Example: with limit 20, the 20
                // newest rows with buffer id -1 survive even if they were sent before the cutoff.
                return "DELETE FROM messages WHERE messages_sent < ? AND messages_conversation_id = ? AND messages_id NOT IN ( SELECT messages_id FROM messages WHERE messages_conversation_id = ? AND messages_buffer_id  = -1 ORDER BY messages_sent DESC LIMIT ?)";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new j.y.u_2(database) {
            @Override
            public String b() {
                // Deletes messages whose conversation row is missing, found with a left join where
                // the joined id is null.
                return "DELETE FROM messages WHERE messages_id IN ( SELECT messages_id FROM messages LEFT JOIN conversations ON (conversations_id = messages_conversation_id) WHERE conversations_id IS NULL)";
            }
        };
        this.__preparedStmtOfUpdateFlags = new j.y.u_2(database) {
            @Override
            public String b() {
                // Updates every message that shares the given buffer id, not a single message.
                return "UPDATE messages SET messages_flag = ?, messages_error = ? WHERE messages_buffer_id = ?";
            }
        };
    }

    /**
     * Runs in its own transaction; REPLACE overwrites any message with the same key.
     */
    public void insert(ThreadSettings message) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfMessageEntity.a(message);
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }

    public void insertAll(Collection<ThreadSettings> messages) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfMessageEntity.a(messages);
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }

    /**
     * The statement is handed back in finally, so it is returned even if the delete throws.
     */
    public void deleteByBufferId(long bufferId) {
        this.__db.b();
        final j.a0.a.g.f acquire = this.__preparedStmtOfDeleteByBufferId.a();
        acquire.f.bindLong(1, bufferId);
        this.__db.c();
        try {
            acquire.a();
            this.__db.i();
        } finally {
            this.__db.f();
            // Hand the shared statement back so it can be reused.
            j.y.u_2 statement = this.__preparedStmtOfDeleteByBufferId;
            if (acquire == statement.c) {
                statement.a.set(false);
            }
        }
    }

    /**
     * Bind order must match the SQL: cutoff, conversation id twice (outer query and subquery),
     * then limit.
     */
    public int deleteOldMessages(long conversationId, long before, int limit) {
        this.__db.b();
        final j.a0.a.g.f acquire = this.__preparedStmtOfDeleteOldMessages.a();
        acquire.f.bindLong(1, before);
        acquire.f.bindLong(2, conversationId);
        acquire.f.bindLong(3, conversationId);
        acquire.f.bindLong(4, (long) limit);
        this.__db.c();
        int i3;
        try {
            i3 = acquire.a();
            this.__db.i();
        } finally {
            this.__db.f();
            // Hand the shared statement back so it can be reused.
            j.y.u_2 statement = this.__preparedStmtOfDeleteOldMessages;
            if (acquire == statement.c) {
                statement.a.set(false);
            }
        }
        return i3;
    }

    /**
     * Returns how many rows were deleted; on failure the statement is handed back before the error
     * is rethrown.
     */
    public int deleteOrphans() {
        this.__db.b();
        final j.a0.a.g.f acquire = this.__preparedStmtOfDeleteOrphans.a();
        this.__db.c();
        int i;
        try {
            i = acquire.a();
            this.__db.i();
        } catch (Throwable th) {
            this.__db.f();
            this.__preparedStmtOfDeleteOrphans.a(acquire);
            throw th;
        }
        this.__db.f();
        // Hand the shared statement back so it can be reused.
        j.y.u_2 statement = this.__preparedStmtOfDeleteOrphans;
        if (acquire == statement.c) {
            statement.a.set(false);
        }
        return i;
    }

    public void deleteByConversationIds(List<Long> conversationIds) {
        // One placeholder per id in the IN clause.
        final String sql = StringUtil.appendListSize(conversationIds, StringUtil.resetAndAppend(__db, "DELETE FROM messages WHERE messages_conversation_id IN ("), ")");
        // A new statement is compiled for each call, because the placeholder count depends on the
        // list size.
        final j.a0.a.g.f __preparedStmt = __db.a(sql);
        int i = 1;
        // Placeholders are numbered from 1, in list order; a null id is bound as SQL NULL, and
        // that never matches in IN.
        for (Long conversationId : conversationIds) {
            if (conversationId == null) {
                __preparedStmt.f.bindNull(i);
            } else {
                __preparedStmt.f.bindLong(i, conversationId);
            }
            i += 1;
        }
        this.__db.c();
        try {
            __preparedStmt.a();
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }
}
