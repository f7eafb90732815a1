/*
 * Keeps a table of lorlaza messages on top of Room. The constructor builds an INSERT OR REPLACE
 * adapter and a shared delete-all statement. Blocking queries read the smallest and largest sort
 * value, and two paging factories list rows in either sort order. The coroutine methods hand
 * writes to Room's executors. deleteAllAndInsert runs the inherited delete-then-insert inside one
 * transaction, reaching the superclass body through a static bridge.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import app.data.entity.LorlazaMessageEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for lorlaza messages. It stores their content together with a sort value and a
 * display date.
 */
public final class LorlazaMessagesDaoImpl extends LorlazaMessageDao {
  /**
   * Database that every statement, query and transaction here is bound to; it is also passed to
   * the paging sources so they can watch the table.
   */
  public final RoomDatabase __db;

  /**
   * Binds one entity per row in the column order id, content, sort value, display date; a row that
   * clashes on a unique key overwrites the stored one instead of failing.
   */
  public final EntityInsertionAdapter<LorlazaMessageEntity> __insertionAdapterOfLorlazaMessageEntity;

  public final SharedSQLiteStatement __deleteAdapterOfDeleteAll;

  public LorlazaMessagesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLorlazaMessageEntity = new EntityInsertionAdapter<LorlazaMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LorlazaMessageEntity value) {
        // A null id or content is written as SQL NULL, while sort value and display date are bound
        // as longs with no null branch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getSortValue());
        stmt.bindLong(4, value.getDisplayDate());
      }
    };
    // Compiled once and reused by Room across calls; it has no WHERE clause, so it removes every
    // row.
    this.__deleteAdapterOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n            DELETE FROM lorlaza_messages\n        ";
        return _query;
      }
    };
  }

  @Override
  public long getStartTime() {
    // Earliest sort value: ascending order with LIMIT 1 reads a single row, so stored values 40,
    // 10 and 25 give 10.
    final String _sql = "\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An empty table has no first row, so the result falls back to 0, which callers cannot tell
      // apart from a stored 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws; the statement
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getEndTime() {
    // Mirrors getStartTime with DESC ordering, so values 40, 10 and 25 give 40, and an empty table
    // also yields 0.
    final String _sql = "\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, LorlazaMessageEntity> getMessagesAscending() {
    final String _sql = "SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value ASC";
    return messagesPage(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public DataSource.Factory<Integer, LorlazaMessageEntity> getMessagesDescending() {
    final String _sql = "SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value DESC";
    return messagesPage(RoomSQLiteQuery.acquire(_sql, 0));
  }

  // Pages of the query's rows, invalidated when the table changes.
  private DataSource.Factory<Integer, LorlazaMessageEntity> messagesPage(final RoomSQLiteQuery _statement) {
    // Every data source this factory creates shares the one query the caller acquired.
    // LimitOffsetDataSource wraps it with its own count and LIMIT/OFFSET queries and tracks
    // lorlaza_messages by name, so a table change makes paging call create() for a fresh source.
    return new DataSource.Factory<Integer, LorlazaMessageEntity>() {
      @Override
      public LimitOffsetDataSource<LorlazaMessageEntity> create() {
        return new LimitOffsetDataSource<LorlazaMessageEntity>(__db, _statement, false, "lorlaza_messages") {
          @Override
          protected List<LorlazaMessageEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, so the SELECT * column order
            // does not matter; a missing column throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_content");
            final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_sort_value");
            final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_display_date");
            // Sized to the cursor's row count, which covers only the page being loaded.
            final List<LorlazaMessageEntity> _res = new ArrayList<LorlazaMessageEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(new LorlazaMessageEntity(cursor.getString(_cursorIndexOfId), cursor.getString(_cursorIndexOfContent),
                  cursor.getLong(_cursorIndexOfSortValue), cursor.getLong(_cursorIndexOfDisplayDate)));
            }
            return _res;
          }
        };
      }
    };
  }

  /**
   * Runs the inherited delete-then-insert inside one Room transaction.
   */
  @Override
  public Object deleteAllAndInsert(final List<LorlazaMessageEntity> records,
      final Continuation<? super Unit> continuation) {
    // Both steps share one transaction, so a failure in the insert rolls back the delete and the
    // old rows stay. As with the other coroutine methods, the Object return follows the Kotlin
    // suspend convention and may be the suspension marker rather than a finished value.
    return RoomDatabaseKt.withTransaction(__db, new TransactionLambda(this, records), continuation);
  }

  @Override
  protected Object deleteAll(final Continuation<? super Unit> continuation) {
    // Passing true makes Room run the task inside a transaction on its background executor rather
    // than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new StatementExecutionTask(this), continuation);
  }

  @Override
  public Object insert(final List<LorlazaMessageEntity> record,
      final Continuation<? super Unit> continuation) {
    // The task runs in a transaction on Room's executor, so a failure part-way through the list
    // rolls back the rows already written.
    return CoroutinesRoom.execute(__db, true, new ListInsertTask(this, record), continuation);
  }

  // Lets the transaction lambda run the superclass implementation.
  public static Object callSuperDeleteAllAndInsert(LorlazaMessagesDaoImpl dao, List records,
      Continuation continuation) {
    return dao.super$deleteAllAndInsert(records, continuation);
  }

  /**
   * A super call can only be written inside the class itself, so this private method holds it and
   * the static method above exposes it to an outside object.
   */
  private Object super$deleteAllAndInsert(List<LorlazaMessageEntity> records,
      Continuation<? super Unit> continuation) {
    return super.deleteAllAndInsert(records, continuation);
  }
}
