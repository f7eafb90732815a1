package app.data.dao;

import app.data.entity.ThreadTag;

import java.util.Collection;
import java.util.List;

/**
 * Stores links between comments, lists and threads, and prunes links by comment, list or missing
 * thread.
 */
public final class CommentListDaoImpl implements CommentListDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadTag> insertionAdapter;
    public final j.y.u_2 deleteByCommentIdStatement;
    public final j.y.u_2 deleteByListIdStatement;
    public final j.y.u_2 deleteOrphanedStatement;

    public CommentListDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind positions 1 to 3 follow the column order of the INSERT; a null list id is bound as
        // SQL NULL.
        this.insertionAdapter = new j.y.f<ThreadTag>(database) {
            @Override
            public void a(j.a0.a.g.f statement, ThreadTag threadTag) {
                statement.f.bindLong(1, threadTag.commentId);
                String listId = threadTag.listId;
                if (listId == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, listId);
                }
                statement.f.bindLong(3, threadTag.threadId);
            }

            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                // INSERT OR REPLACE makes re-adding an existing link overwrite it rather than
                // fail.
                output.append("INSERT OR REPLACE INTO `comment_lists` (`comment_lists_comment_id`,`comment_lists_list_id`,`comment_lists_thread_id`) VALUES (?,?,?)");
                return output.toString();
            }
        };
        this.deleteByCommentIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                output.append(" WHERE ");
                output.append("comment_lists_comment_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Matches both comment id and list id, removing one comment from one list only.
        this.deleteByListIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                output.append(" WHERE ");
                output.append("comment_lists_comment_id");
                output.append(" = ?");
                output.append(" AND ");
                output.append("comment_lists_list_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Removes links whose thread row no longer exists in threads.
        this.deleteOrphanedStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                output.append(" WHERE NOT EXISTS (");
                output.append(" SELECT 1 FROM ");
                output.append("threads");
                output.append(" WHERE ");
                output.append("threads_id");
                output.append(" = ");
                output.append("comment_lists_thread_id");
                output.append(")");
                return output.toString();
            }
        };
    }

    /**
     * All links are written in one transaction, so a partial batch is never stored.
     */
    public void insert(Collection<ThreadTag> commentListUpdate) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(commentListUpdate);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * A null list id is bound as NULL, and since = NULL is never true, nothing is deleted then.
     */
    public void deleteByKeyAndListId(long commentId, String listId) {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteByListIdStatement.a();
        _stmt.f.bindLong(1, commentId);
        if (listId == null) {
            _stmt.f.bindNull(2);
        } else {
            _stmt.f.bindString(2, listId);
        }
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
            j.y.u_2 statement = this.deleteByListIdStatement;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }

    /**
     * Returns the number of links removed because their thread is gone.
     */
    public int deleteOrphanedComments() {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteOrphanedStatement.a();
        this.database.c();
        int deletedRows;
        try {
            deletedRows = _stmt.a();
            this.database.i();
        } catch (Throwable throwable) {
            this.database.f();
            this.deleteOrphanedStatement.a(_stmt);
            throw throwable;
        }
        this.database.f();
        j.y.u_2 statement = this.deleteOrphanedStatement;
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return deletedRows;
    }

    /**
     * Builds a statement with one placeholder per comment id; the list id takes position 1, so ids
     * start at 2.
     */
    public void deleteCommentsInList(String listId, List<Long> commentIds) {
        this.database.b();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM comment_lists WHERE comment_lists_list_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND comment_lists_comment_id IN (");
        j.y.z.c.a(_stringBuilder, commentIds.size());
        _stringBuilder.append(")");
        j.a0.a.g.f _stmt = this.database.a(_stringBuilder.toString());
        if (listId == null) {
            _stmt.f.bindNull(1);
        } else {
            _stmt.f.bindString(1, listId);
        }
        int _argIndex = 2;
        // With three ids the placeholders occupy positions 2, 3 and 4.
        for (Long _item : commentIds) {
            if (_item == null) {
                _stmt.f.bindNull(_argIndex);
            } else {
                _stmt.f.bindLong(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
        }
    }
}
