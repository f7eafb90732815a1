/*
 * Implements ActionDao over the actions table of a Room database by mapping each ArticleRecord
 * field to one of eleven columns. The constructor builds reusable statement objects once, and the
 * batch methods then run them inside a transaction so that a batch is stored whole or not at all.
 * Inserts replace conflicting rows and updates match on actions_id. Reads go through a pooled
 * query and a cursor, and deletes by user build an IN list sized to the ids passed. Every public
 * method first checks that it is not inside a coroutine-based transaction, where Room disallows
 * these blocking calls.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ArticleRecord;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionDaoImpl implements ActionDao {
  // Database that every statement and transaction here is compiled against and run on.
  public final RoomDatabase __db;

  // Writes one row per record with INSERT OR REPLACE, so a record that conflicts on a unique key
  // replaces the stored row instead of failing.
  public final EntityInsertionAdapter<ArticleRecord> __insertionAdapterOfArticleRecord;

  // Rewrites every column of the row whose actions_id equals the record's id; OR ABORT makes a
  // constraint conflict throw, which rolls back the surrounding transaction in updateAll.
  public final EntityDeletionOrUpdateAdapter<ArticleRecord> __updateAdapterOfArticleRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByCommentId;

  public ActionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 11 follow the column order in the INSERT text, so adding or moving a
    // column means changing both together.
    this.__insertionAdapterOfArticleRecord = new EntityInsertionAdapter<ArticleRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `actions` (`actions_id`,`actions_comment_id`,`actions_thread_id`,`actions_type_id`,`actions_user_id`,`actions_force_generic_display`,`actions_image_uri`,`actions_sync_date`,`actions_text`,`actions_updated`,`actions_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ArticleRecord value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.commentId);
        statement.bindLong(3, value.threadId);
        statement.bindLong(4, value.typeId);
        statement.bindLong(5, value.userId);
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // getUserAction reads it back with != 0.
        _tmp = value.forceGenericDisplay ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Nullable strings bind SQL NULL rather than passing null to bindString, which does not
        // accept it.
        if (value.imageUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.imageUri);
        }
        statement.bindLong(8, value.syncDate);
        if (value.text == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.text);
        }
        statement.bindLong(10, value.updated);
        if (value.uri == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.uri);
        }
      }
    };
    this.__updateAdapterOfArticleRecord = new EntityDeletionOrUpdateAdapter<ArticleRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `actions` SET `actions_id` = ?,`actions_comment_id` = ?,`actions_thread_id` = ?,`actions_type_id` = ?,`actions_user_id` = ?,`actions_force_generic_display` = ?,`actions_image_uri` = ?,`actions_sync_date` = ?,`actions_text` = ?,`actions_updated` = ?,`actions_uri` = ? WHERE `actions_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ArticleRecord value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.commentId);
        statement.bindLong(3, value.threadId);
        statement.bindLong(4, value.typeId);
        statement.bindLong(5, value.userId);
        final int _tmp;
        _tmp = value.forceGenericDisplay ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (value.imageUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.imageUri);
        }
        statement.bindLong(8, value.syncDate);
        if (value.text == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.text);
        }
        statement.bindLong(10, value.updated);
        if (value.uri == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.uri);
        }
        // Position 12 is the WHERE actions_id value, so the record's id both selects the row and
        // is written back unchanged at position 1.
        statement.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows of user ?1 updated before cutoff ?2 whose thread is not among the threads
        // of that user's ?4 most recently updated actions; ?3 repeats the user id. For example,
        // with limit 2 and actions in threads A (updated 30), B (20) and C (10), a cutoff of 25
        // removes only C, because B is in the kept set. LIMIT counts rows, not distinct threads,
        // so two recent actions in one thread use up both places.
        final String _query = "DELETE FROM actions WHERE actions_user_id = ? AND actions_updated < ? AND actions_thread_id NOT IN ( SELECT actions_thread_id FROM actions WHERE actions_user_id = ? ORDER BY actions_updated DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM actions WHERE actions_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCommentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM actions WHERE actions_comment_id = ?";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ArticleRecord> users) {
    // Throws when called inside a coroutine-based transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per record. If any record fails,
      // setTransactionSuccessful is skipped and endTransaction rolls back the records already
      // written.
      __insertionAdapterOfArticleRecord.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The stored action with this id, or null when none is stored.
  public ArticleRecord getUserAction(long actionId) {
    // Takes a pooled query with one argument slot; the finally block must release it to return it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM actions WHERE actions_id = ?", 1);
    _statement.bindLong(1, actionId);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      ArticleRecord _result = null;
      // Only the first row is read, and any further rows the cursor holds are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ArticleRecord();
        // Columns are found by name, so the mapping does not depend on the SELECT * column order;
        // a missing column throws IllegalArgumentException.
        _result.id = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_id"));
        _result.commentId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_comment_id"));
        _result.threadId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_thread_id"));
        _result.typeId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_type_id"));
        _result.userId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_user_id"));
        _result.forceGenericDisplay = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_force_generic_display")) != 0;
        _result.imageUri = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_image_uri"));
        _result.syncDate = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_sync_date"));
        _result.text = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_text"));
        _result.updated = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_updated"));
        _result.uri = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "actions_uri"));
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  public void updateAll(Collection<ArticleRecord> conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per record. A record whose id has no row changes nothing and raises
      // no error, and the changed-row count that handleMultiple returns is dropped.
      __updateAdapterOfArticleRecord.handleMultiple(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteByUserIds(List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // Compiled fresh on each call because the number of placeholders depends on the list size, so
    // one shared statement cannot serve every size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM actions WHERE actions_user_id IN (");
    // closes the IN clause with one placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _query = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
    // Binds ids in list order. For ids [4, 9] the text is DELETE FROM actions WHERE
    // actions_user_id IN (?,?), with 4 at position 1 and 9 at position 2. A null element binds SQL
    // NULL, which matches no row.
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts only after binding, so it covers just the single DELETE.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
