package app.data.dao;

import app.data.entity.ThreadIdPair;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

import java.util.Collection;
import java.util.List;

/**
 * Stores links between locations and threads and prunes links whose thread no longer exists.
 */
public final class ThreadLocationsDaoImpl implements ThreadLocationsDao {
  public final k_2 database;

  public final j.y.f<ThreadIdPair> __insertionAdapterOfThreadLocations;

  public final u_2 __preparedStmtOfDeleteByThreadId;

  public final u_2 __preparedStmtOfDeleteOrphans;

  public ThreadLocationsDaoImpl(k_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfThreadLocations = new j.y.f<ThreadIdPair>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)";
      }

      @Override
      public void a(f stmt, ThreadIdPair value) {
        // threadId is written to the location column and userId to the thread column, matching the
        // column order of the insert.
        stmt.f.bindLong(1, value.threadId);
        stmt.f.bindLong(2, value.userId);
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM thread_locations WHERE thread_locations_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new u_2(__db) {
      @Override
      public String b() {
        // Removes links whose thread id has no row in threads; returns the deleted count.
        final String _query = "DELETE FROM thread_locations WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_locations_thread_id)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadIdPair> threadLocations) {
    this.database.b();
    this.database.c();
    try {
      __insertionAdapterOfThreadLocations.a(threadLocations);
      this.database.i();
    } finally {
      this.database.f();
    }
  }

  public int deleteOrphans() {
    this.database.b();
    final f _stmt = __preparedStmtOfDeleteOrphans.a();
    this.database.c();
    try {
      final int _result = _stmt.a();
      this.database.i();
      return _result;
    } finally {
      this.database.f();
      __preparedStmtOfDeleteOrphans.a(_stmt);
    }
  }

  public void deleteByThreadIds(List<Long> threadIds) {
    // builds the IN (...) statement for the given ids
    final String _sql = e.b.b.a.a.a(threadIds, e.b.b.a.a.a(this.database, "DELETE FROM thread_locations WHERE thread_locations_thread_id IN ("), ")");
    final f _stmt = this.database.a(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      if (_item == null) {
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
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
