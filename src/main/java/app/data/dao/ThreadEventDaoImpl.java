/*
 * Maintains thread_events, which pairs an event id with a thread id. insertAll upserts ThreadRange
 * values, deleteThreadEventsByThreadIds removes the links of the given threads, and
 * deleteOrphanedThreadEvents removes links whose thread or event row is gone. Each write runs in
 * its own transaction on database.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadRange;
import java.util.Collection;
import java.util.List;

public final class ThreadEventDaoImpl implements ThreadEventDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadRange> threadEventInsertAdapter;

  public final SharedSQLiteStatement deleteOrphanedThreadEventsStatement;

  public ThreadEventDaoImpl(final RoomDatabase database) {
    this.database = database;

    // ThreadRange.start fills the event id and end fills the thread id, by position.
    this.threadEventInsertAdapter = new EntityInsertionAdapter<ThreadRange>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ThreadRange range) {
        statement.bindLong(1, range.start);
        statement.bindLong(2, range.end);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) VALUES (?,?)";
      }
    };

    this.deleteOrphanedThreadEventsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A link is deleted when either side is missing, so removing only its event row is enough
        // to make it go.
        return "DELETE FROM thread_events WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_events_thread_id) OR NOT EXISTS ( SELECT 1 FROM events WHERE events_id = thread_events_event_id)";
      }
    };
  }

  public void insertAll(final Collection<ThreadRange> threadEvents) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch commits or rolls back together.
      threadEventInsertAdapter.insert(threadEvents);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public int deleteOrphanedThreadEvents() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteOrphanedThreadEventsStatement.acquire();
    database.beginTransaction();
    try {
      // Returns the count of links removed.
      final int _result = stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteOrphanedThreadEventsStatement.release(stmt);
    }
  }

  public void deleteThreadEventsByThreadIds(final List<Long> threadIds) {
    database.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list needs one placeholder per id, so three ids
    // produce IN (?,?,?); that is why this delete uses compileStatement instead of a shared
    // statement.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM thread_events WHERE thread_events_thread_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, threadIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // A null element binds NULL, which matches no row in an IN test, so it deletes nothing but
      // still takes its position.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
