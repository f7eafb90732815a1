package app.data.dao;

import app.data.entity.ChannelPermission;
import java.util.Collection;
import java.util.List;

/**
 * Room-style DAO for the updates table. The entity is ChannelPermission, and its fields map by
 * position onto the updates columns.
 */
public final class UpdatesDaoImpl implements UpdatesDao {
  public final j.y.k_2 __db;

  public final j.y.f<ChannelPermission> __insertionAdapterOfUpdatesEntity;

  public final j.y.u_2 __deleteAdapterOfById;

  public final j.y.u_2 __deleteAdapterOfByThreadId;

  public final j.y.u_2 __deleteAdapterOfOrphaned;

  public final j.y.u_2 __setCanEdit;

  public UpdatesDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdatesEntity = new j.y.f<ChannelPermission>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, ChannelPermission value) {
        stmt.f.bindLong(1, value.channelId);
        stmt.f.bindLong(2, value.roleId);
        // Booleans are stored as 1 or 0. canView goes to can_edit, canSend to priority_update and
        // isEnabled to top_update.
        final int _tmp = value.canView ? 1 : 0;
        stmt.f.bindLong(3, _tmp);
        stmt.f.bindLong(4, value.expiry);
        final int _tmp_1 = value.canSend ? 1 : 0;
        stmt.f.bindLong(5, _tmp_1);
        if (value.roleName == null) {
          stmt.f.bindNull(6);
        } else {
          stmt.f.bindString(6, value.roleName);
        }
        final int _tmp_2 = value.isEnabled ? 1 : 0;
        stmt.f.bindLong(7, _tmp_2);
        stmt.f.bindLong(8, value.updatedAt);
      }
    };
    this.__deleteAdapterOfById = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM updates WHERE updates_id = ?";
        return _query;
      }
    };
    this.__deleteAdapterOfByThreadId = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM updates WHERE updates_thread_id = ?";
        return _query;
      }
    };
    this.__deleteAdapterOfOrphaned = new j.y.u_2(__db) {
      @Override
      public String b() {
        // Deletes updates whose thread id matches no row in threads, including updates with a NULL
        // thread id.
        final String _query = "DELETE FROM updates WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = updates_thread_id)";
        return _query;
      }
    };
    this.__setCanEdit = new j.y.u_2(__db) {
      @Override
      public String b() {
        // There is no WHERE clause, so this statement sets the flag on every row.
        final String _query = "UPDATE updates SET updates_can_edit = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Collection<ChannelPermission> updatesEntities) {
    // Checks the database state before any work is done.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfUpdatesEntity.a(updatesEntities);
      __db.i();
    } finally {
      __db.f();
    }
  }

  @Override
  public int deleteOrphaned() {
    __db.b();
    // The statement comes from a shared adapter and must be returned through a(_stmt) in the
    // finally block. Otherwise the next caller cannot reuse it.
    final j.a0.a.g.f _stmt = __deleteAdapterOfOrphaned.a();
    __db.c();
    try {
      final int _result = _stmt.a();
      __db.i();
      return _result;
    } finally {
      __db.f();
      __deleteAdapterOfOrphaned.a(_stmt);
    }
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    // statement text with one placeholder per thread id
    final String _query = e.b.b.a.a.a(threadIds, e.b.b.a.a.a(__db, "DELETE FROM updates WHERE updates_thread_id IN ("), ")");
    // Builds "IN (?,?,...)" with one placeholder per id. For example, three ids give "IN (?,?,?)".
    // An empty list yields "IN ()".
    final j.a0.a.g.f _stmt = __db.a(_query);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      if (_item == null) {
        // Null entries are bound as NULL. NULL never matches IN, so those entries delete nothing.
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.c();
    try {
      _stmt.a();
      __db.i();
    } finally {
      __db.f();
    }
  }
}
