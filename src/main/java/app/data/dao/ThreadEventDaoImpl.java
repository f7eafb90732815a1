package app.data.dao;

import app.data.entity.ThreadRange;
import app.util.ContentHelper;
import j.y.f;
import j.y.k_2;
import j.y.u_2;
import java.util.Collection;
import java.util.List;

/**
 * Stores thread-to-event links; each ThreadRange is written as one row.
 */
public final class ThreadEventDaoImpl implements ThreadEventDao {

  public final k_2 database;

  public final f<ThreadRange> threadEventInsertAdapter;

  public final u_2 deleteOrphanedThreadEventsStatement;

  public ThreadEventDaoImpl(final k_2 database) {
    this.database = database;

    this.threadEventInsertAdapter = new f<ThreadRange>(database) {
      @Override
      public void a(final j.a0.a.g.f statement, final ThreadRange range) {
        // range.start goes into the event ID column and range.end into the thread ID column.
        statement.f.bindLong(1, range.start);
        statement.f.bindLong(2, range.end);
      }

      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) VALUES (?,?)";
      }
    };

    this.deleteOrphanedThreadEventsStatement = new u_2(database) {
      @Override
      public String b() {
        // Deletes a link if either its thread or its event no longer exists.
        return "DELETE FROM thread_events WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_events_thread_id) OR NOT EXISTS ( SELECT 1 FROM events WHERE events_id = thread_events_event_id)";
      }
    };
  }

  /**
   * Writes all links in one transaction, replacing any existing rows on conflict.
   */
  public void insertAll(final Collection<ThreadRange> threadEvents) {
    database.b();
    database.c();
    try {
      threadEventInsertAdapter.a(threadEvents);
      database.i();
    } finally {
      database.f();
    }
  }

  public int deleteOrphanedThreadEvents() {
    database.b();
    final j.a0.a.g.f stmt = this.deleteOrphanedThreadEventsStatement.a();
    database.c();
    try {
      final int _result = stmt.a();
      database.i();
      return _result;
    } finally {
      database.f();
      this.deleteOrphanedThreadEventsStatement.a(stmt);
    }
  }

  public void deleteThreadEventsByThreadIds(final List<Long> threadIds) {
    // Builds "IN (?,?,...)" with one placeholder per list element, so the binding loop below has
    // to fill exactly that many.
    final String _sql = ContentHelper.appendListSize(threadIds,
        ContentHelper.resetAndAppend(database, "DELETE FROM thread_events WHERE thread_events_thread_id IN ("), ")");
    // This statement is compiled fresh on each call and never returned to a shared pool, unlike
    // the fixed statements.
    final j.a0.a.g.f _stmt = database.a(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // Null IDs are bound as NULL, and NULL never matches in IN, so those entries delete nothing.
      if (_item == null) {
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.c();
    try {
      _stmt.a();
      database.i();
    } finally {
      database.f();
    }
  }
}
