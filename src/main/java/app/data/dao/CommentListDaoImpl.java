/*
 * Room-backed implementation of CommentListDao that maintains the comment_lists table, where each
 * row ties a comment id to a list id and a thread id. The constructor prepares one insertion
 * adapter and several reusable delete statements against the given RoomDatabase. Each public
 * method checks it is not inside a suspending transaction and runs its write inside its own
 * transaction. Any shared statement a method acquired is released afterwards. Inserts replace
 * clashing rows, and deletes remove links by comment and list, by thread, by list plus a set of
 * comment ids, or when the thread row no longer exists.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadTag;

import java.util.Collection;
import java.util.List;

public final class CommentListDaoImpl implements CommentListDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadTag> insertionAdapter;
    public final SharedSQLiteStatement deleteByCommentIdStatement;
    public final SharedSQLiteStatement deleteByListIdStatement;
    public final SharedSQLiteStatement deleteOrphanedStatement;
    public final SharedSQLiteStatement deleteByThreadIdStatement;

    public CommentListDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ThreadTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ThreadTag threadTag) {
                // Parameter order must match the column list in createQuery: comment id, list id,
                // thread id. A null list id is written as SQL NULL instead of going through
                // bindString.
                statement.bindLong(1, threadTag.commentId);
                String listId = threadTag.listId;
                if (listId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, listId);
                }
                statement.bindLong(3, threadTag.threadId);
            }

            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                // INSERT OR REPLACE deletes any existing row that clashes on a unique key before
                // writing the new one, so inserting the same link again overwrites it instead of
                // throwing.
                output.append("INSERT OR REPLACE INTO `comment_lists` (`comment_lists_comment_id`,`comment_lists_list_id`,`comment_lists_thread_id`) VALUES (?,?,?)");
                return output.toString();
            }
        };
        this.deleteByCommentIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                output.append(" WHERE ");
                output.append("comment_lists_comment_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        this.deleteByListIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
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
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                // Matches links whose thread id has no threads_id row in the threads table; the
                // statement takes no parameters.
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
        // Removes every list link of one thread's comments.
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("comment_lists");
                output.append(" WHERE ");
                output.append("comment_lists_thread_id");
                output.append(" = ?");
                return output.toString();
            }
        };
    }

    /**
     * Writes every ThreadTag in the collection inside one transaction. If any insert throws,
     * endTransaction runs without setTransactionSuccessful and the whole batch rolls back.
     */
    public void insert(Collection<ThreadTag> commentListUpdate) {
        // Guards against running this blocking call from inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(commentListUpdate);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the link only where both the comment id and the list id match. Binding happens
     * before the transaction opens, and the finally block ends the transaction before returning
     * the statement to its SharedSQLiteStatement for reuse.
     */
    public void deleteByKeyAndListId(long commentId, String listId) {
        this.database.assertNotSuspendingTransaction();
        // acquire returns the cached compiled statement, or a fresh one if that is in use, so it
        // has to be released on every path.
        SupportSQLiteStatement _stmt = this.deleteByListIdStatement.acquire();
        _stmt.bindLong(1, commentId);
        if (listId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, listId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteByListIdStatement;
            statement.release(_stmt);
        }
    }

    /**
     * Returns the count from executeUpdateDelete. On failure the catch ends the transaction
     * unmarked, which rolls it back, then releases the statement and rethrows. On success the same
     * cleanup runs after the try before the count is returned.
     */
    public int deleteOrphanedComments() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
        this.database.beginTransaction();
        int deletedRows;
        try {
            deletedRows = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanedStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statement = this.deleteOrphanedStatement;
        statement.release(_stmt);
        return deletedRows;
    }

    /**
     * Builds SQL with one placeholder for the list id and one per comment id, so the statement is
     * compiled on each call rather than shared. For list id "a" and ids [5, 7] the text ends in
     * "IN (?,?)" and the binds are 1 = "a", 2 = 5, 3 = 7.
     */
    public void deleteCommentsInList(String listId, List<Long> commentIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM comment_lists WHERE comment_lists_list_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND comment_lists_comment_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, commentIds.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        if (listId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, listId);
        }
        // Comment id parameters start at 2 because index 1 already holds the list id; a null
        // element is bound as SQL NULL.
        int _argIndex = 2;
        for (Long _item : commentIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds the thread id before opening the transaction; the finally block ends the transaction
     * first and then releases the shared statement, on success and failure alike.
     */
    public void deleteCommentListsByThread(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByThreadIdStatement.acquire();
        _stmt.bindLong(1, threadId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByThreadIdStatement.release(_stmt);
        }
    }
}
