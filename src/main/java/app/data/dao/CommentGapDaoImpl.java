/*
 * Writes comment gap rows through one RoomDatabase, and each public method runs its statement in a
 * transaction of its own. The constructor defines the insert adapter and four shared statements
 * once. Each delete method acquires a shared statement, binds it, executes it and releases it in
 * finally. A change commits only when setTransactionSuccessful runs before endTransaction; a throw
 * skips that call, so endTransaction rolls the change back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ReadMarker;
import java.util.Collection;

public final class CommentGapDaoImpl implements CommentGapDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<ReadMarker> commentGapInsertAdapter;

  public final SharedSQLiteStatement deleteCommentGapByIdStatement;

  public final SharedSQLiteStatement deleteCommentGapsByThreadStatement;

  public final SharedSQLiteStatement deleteCommentGapsInRangeStatement;

  public final SharedSQLiteStatement deleteOrphanedCommentGapsStatement;

  public CommentGapDaoImpl(final RoomDatabase database
  ) {
    this.database = database;

    // Binding is by position: id, name, lastRead and unreadCount fill comment_id, list_id,
    // thread_id and posted in that order, so reordering either the fields here or the column list
    // breaks the mapping. With INSERT OR REPLACE, a row that clashes on a unique key overwrites
    // the stored row instead of failing.
    this.commentGapInsertAdapter = new EntityInsertionAdapter<ReadMarker>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ReadMarker commentGap) {
        statement.bindLong(1, commentGap.id);
        if (commentGap.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, commentGap.name);
        }
        statement.bindLong(3, commentGap.lastRead);
        statement.bindLong(4, commentGap.unreadCount);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_comment_id`,`comment_gaps_list_id`,`comment_gaps_thread_id`,`comment_gaps_posted`) VALUES (?,?,?,?)";
      }
    };

    this.deleteCommentGapByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_comment_id = ?";
      }
    };

    this.deleteCommentGapsByThreadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ?";
      }
    };

    this.deleteCommentGapsInRangeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // AND binds tighter than OR, so the parentheses read (posted from postedFrom to postedTo,
        // both ends included) OR comment id matches, always within the given thread and list.
        // Example: from 100, to 200 and comment 7 delete that thread and list's rows posted at 100
        // through 200, plus its row with comment id 7.
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ? AND comment_gaps_list_id = ?  AND (comment_gaps_posted >= ? AND comment_gaps_posted <= ? OR comment_gaps_comment_id = ?)";
      }
    };

    this.deleteOrphanedCommentGapsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes gap rows whose thread_id matches no threads_id, whatever their list.
        return "DELETE FROM comment_gaps WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_gaps_thread_id)";
      }
    };
  }

  public void insertAll(final Collection<ReadMarker> commentGaps) {
    // This is Room's guard that the blocking call is not made while a suspending (coroutine)
    // transaction is open.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and executes each element in turn, so a failure partway rolls back the
      // rows already inserted in this batch.
      commentGapInsertAdapter.insert(commentGaps);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void deleteCommentGapsInRange(final long threadId, final String listId,
      final long postedFrom, final long postedTo, final long commentId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteCommentGapsInRangeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, threadId);
    _argIndex = 2;
    // A null listId binds SQL NULL, and comment_gaps_list_id = NULL is never true, so the call
    // then deletes nothing.
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, postedFrom);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, postedTo);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, commentId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released after endTransaction and inside finally, so it returns for reuse
      // even when execution threw.
      deleteCommentGapsInRangeStatement.release(_stmt);
    }
  }
  
  public int deleteOrphanedCommentGaps() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteOrphanedCommentGapsStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteOrphanedCommentGapsStatement.release(stmt);
    }
  }

  @Override
  public void deleteCommentGapsByThread(final long threadId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteCommentGapsByThreadStatement.acquire();
    _stmt.bindLong(1, threadId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteCommentGapsByThreadStatement.release(_stmt);
    }
  }
}
