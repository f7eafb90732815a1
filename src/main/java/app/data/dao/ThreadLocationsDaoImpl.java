/*
 * Maintains the thread_locations table, where each row pairs a location id with a thread id.
 * insertAll writes a batch through an insertion adapter. deleteByThreadIds compiles an IN
 * statement sized to its list. deleteOrphans uses a shared statement to drop rows whose thread has
 * no row in the threads table. Each of these runs in a transaction of its own, so a failure part
 * way through leaves the table as it was.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadIdPair;

import java.util.Collection;
import java.util.List;

public final class ThreadLocationsDaoImpl implements ThreadLocationsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadIdPair> __insertionAdapterOfThreadLocations;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public ThreadLocationsDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfThreadLocations = new EntityInsertionAdapter<ThreadIdPair>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that collides on the table's key instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadIdPair value) {
        // locationId is written to the location column and threadId to the thread column, matching
        // the column order of the insert.
        stmt.bindLong(1, value.locationId);
        stmt.bindLong(2, value.threadId);
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_locations WHERE thread_locations_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row counts as an orphan when no threads row has a threads_id equal to its thread id;
        // rows that point at existing threads are kept.
        final String _query = "DELETE FROM thread_locations WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_locations_thread_id)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadIdPair> threadLocations) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      __insertionAdapterOfThreadLocations.insert(threadLocations);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the number of orphan rows removed, which is zero when every row's thread exists.
   */
  public int deleteOrphans() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteOrphans.release(_stmt);
    }
  }

  public void deleteByThreadIds(List<Long> threadIds) {
    // builds the IN (...) statement for the given ids
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM thread_locations WHERE thread_locations_thread_id IN (");
    // Three ids yield IN (?,?,?); each element then fills the next index in iteration order,
    // starting from 1.
    StringUtil.appendPlaceholders(_stringBuilder, threadIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call, because the number of placeholders changes with the size of the list.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // A null element binds NULL, which IN never matches, so that element removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
