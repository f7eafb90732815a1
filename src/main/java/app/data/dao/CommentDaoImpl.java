/*
 * Reads and writes rows of the comments table through Room, mapping each row onto a ThreadArchive
 * object. The constructor compiles the SQL once, and insertAll, deleteOrphans and deleteComment
 * then reuse those statements. Each of these writes runs inside a transaction that commits only if
 * its statement finishes without throwing. loadComment takes a pooled one-parameter query on every
 * call and copies the first matching row into a new ThreadArchive. Each of the four DAO methods
 * checks it is not inside a suspending transaction before touching the database, and each acquired
 * statement or cursor is released in a finally block.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.Collection;
import app.data.entity.ThreadArchive;

/**
 * Room DAO implementation for the comments table.
 */
public final class CommentDaoImpl implements CommentDao {
    /**
     * Owns the transactions that wrap every write in this class and is the connection that all
     * statements below compile against.
     */
    public final RoomDatabase database;
    /**
     * Turns ThreadArchive objects into INSERT OR REPLACE rows; insertAll feeds it whole
     * collections.
     */
    public final EntityInsertionAdapter<ThreadArchive> insertionAdapter;
    /**
     * Shared compiled statements are handed out by acquire and must be given back with release so
     * that later calls can reuse the compiled SQL.
     */
    public final SharedSQLiteStatement updateFlagsStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByStatusStatement;
    public final SharedSQLiteStatement deleteCommentStatement;
    /**
     * Backs deleteOrphans; its statement takes no parameters, so nothing is bound before it runs.
     */
    public final SharedSQLiteStatement orphanCleanupStatement;

    public CommentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ThreadArchive>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique or primary key be deleted and
                // replaced by the new values instead of failing the insert.
                return "INSERT OR REPLACE INTO `comments` (`comments_id`,`comments_thread_id`,`comments_user_id`,`comments_can_like`,`comments_editable`,`comments_flags`,`comments_liked`,`comments_likes`,`comments_origin`,`comments_permalink`,`comments_posted`,`comments_status`,`comments_sync_date`,`comments_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ThreadArchive value) {
                // Placeholders follow the column list in order: id goes to comments_id, guildId to
                // comments_thread_id, channelId to comments_user_id, and so on through lastSeen to
                // comments_updated.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.guildId);
                stmt.bindLong(3, value.channelId);
                // SQLite has no boolean type, so true is stored as 1 and false as 0; loadComment
                // reads them back with a test for non-zero.
                stmt.bindLong(4, value.hasMore ? 1L : 0L);
                stmt.bindLong(5, value.isDone ? 1L : 0L);
                stmt.bindLong(6, value.count);
                stmt.bindLong(7, value.isSynced ? 1L : 0L);
                stmt.bindLong(8, value.state);
                // A null string is bound as SQL NULL because the string binder is not given null
                // here; the same pattern covers url and ownerName.
                if (value.name == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.name);

                }

                if (value.url == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.url);
                }

                stmt.bindLong(11, value.startTime);
                if (value.ownerName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.ownerName);
                }

                stmt.bindLong(13, value.endTime);
                stmt.bindLong(14, value.lastSeen);
            }
        };
        new EntityDeletionOrUpdateAdapter<ThreadArchive>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `comments` SET `comments_id` = ?,`comments_thread_id` = ?,`comments_user_id` = ?,`comments_can_like` = ?,`comments_editable` = ?,`comments_flags` = ?,`comments_liked` = ?,`comments_likes` = ?,`comments_origin` = ?,`comments_permalink` = ?,`comments_posted` = ?,`comments_status` = ?,`comments_sync_date` = ?,`comments_updated` = ? WHERE `comments_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ThreadArchive value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.guildId);
                stmt.bindLong(3, value.channelId);
                stmt.bindLong(4, value.hasMore ? 1L : 0L);
                stmt.bindLong(5, value.isDone ? 1L : 0L);
                stmt.bindLong(6, value.count);
                stmt.bindLong(7, value.isSynced ? 1L : 0L);
                stmt.bindLong(8, value.state);
                if (value.name == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.name);
                }

                if (value.url == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.url);
                }

                stmt.bindLong(11, value.startTime);
                if (value.ownerName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.ownerName);
                }

                stmt.bindLong(13, value.endTime);
                stmt.bindLong(14, value.lastSeen);
                stmt.bindLong(15, value.id);
            }
        };
        this.updateFlagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause, so executing it sets these three columns on
                // every row of comments at once.
                return "UPDATE comments SET comments_editable = ?, comments_can_like = ?, comments_liked = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM comments WHERE comments_id = ?";
            }
        };
        this.deleteByStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every comment whose comments_status equals the bound value, whatever its
                // id.
                return "DELETE FROM comments WHERE comments_status = ?";
            }
        };
        this.deleteCommentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM comments WHERE comments_id = ?";
            }
        };
        this.orphanCleanupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example: with comments ids 1, 2 and 3 and comment_lists rows pointing only at 1
                // and 3, only comment 2 is deleted.
                return "DELETE FROM comments WHERE NOT EXISTS ( SELECT 1 FROM comment_lists WHERE comment_lists_comment_id = comments_id)";
            }
        };
    }

    /**
     * Running all inserts in one transaction makes the batch all-or-nothing. An empty collection
     * commits an empty transaction and changes nothing.
     */
    public void insertAll(Collection<ThreadArchive> comment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any single insert throws, setTransactionSuccessful is skipped, and endTransaction
            // then rolls back every row of the batch.
            this.insertionAdapter.insert(comment);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows deleted, for example 1 in the three-comment case described at the
     * orphan statement.
     */
    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and is released only after it
        // ends, so it stays in use for the whole write.
        SupportSQLiteStatement stmt = this.orphanCleanupStatement.acquire();
        this.database.beginTransaction();
        try {
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction so the statement is returned even when the delete
            // throws.
            orphanCleanupStatement.release(stmt);
        }
    }

    /**
     * Returns null when no row has the given id. If several rows match, only the first one the
     * cursor yields is used.
     */
    @Override
    public ThreadArchive loadComment(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comments WHERE comments_id = ?", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // The false argument asks for no copied cursor, and the null argument means no
        // cancellation signal is used.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up once by name before reading. A missing column throws
            // here rather than returning -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_thread_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_user_id");
            final int _cursorIndexOfCanLike = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_can_like");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_editable");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_flags");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_liked");
            final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_likes");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_origin");
            final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_permalink");
            final int _cursorIndexOfPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_posted");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_status");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_sync_date");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_updated");
            final ThreadArchive _result;
            // moveToFirst is false on an empty result, which is the path that yields null.
            if (_cursor.moveToFirst()) {
                _result = new ThreadArchive();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                // Fields are filled from the same column mapping that insertion uses, so a stored
                // object reads back with each field in the slot it was written from.
                _result.guildId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.channelId = _cursor.getLong(_cursorIndexOfUserId);
                // Any non-zero integer counts as true, not only 1.
                _result.hasMore = _cursor.getInt(_cursorIndexOfCanLike) != 0;
                _result.isDone = _cursor.getInt(_cursorIndexOfEditable) != 0;
                _result.count = _cursor.getInt(_cursorIndexOfFlags);
                _result.isSynced = _cursor.getInt(_cursorIndexOfLiked) != 0;
                _result.state = _cursor.getInt(_cursorIndexOfLikes);
                // getString gives null for a NULL column, so null names, urls and owner names
                // survive a round trip.
                _result.name = _cursor.getString(_cursorIndexOfOrigin);
                _result.url = _cursor.getString(_cursorIndexOfPermalink);
                _result.startTime = _cursor.getLong(_cursorIndexOfPosted);
                _result.ownerName = _cursor.getString(_cursorIndexOfStatus);
                _result.endTime = _cursor.getLong(_cursorIndexOfSyncDate);
                _result.lastSeen = _cursor.getLong(_cursorIndexOfUpdated);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is returned even if reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deleting an id that has no row is a no-op. The affected-row count is not returned to the
     * caller.
     */
    @Override
    public void deleteComment(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteCommentStatement.acquire();
        // The id is bound before the transaction begins. Each call rebinds parameter 1, so a value
        // left over from an earlier call is overwritten.
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is returned after the transaction ends, on both success and failure.
            deleteCommentStatement.release(stmt);
        }
    }
}
