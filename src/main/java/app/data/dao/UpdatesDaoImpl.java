/*
 * Blocking access to the updates table through Room. The constructor prepares an INSERT OR REPLACE
 * adapter fed from ChannelPermission objects, plus reusable statements for deleting by id, by
 * thread id, rows with no matching thread, and for setting the can-edit column. Each write method
 * first asserts it is not inside a coroutine transaction, then runs in its own transaction that
 * commits only after the statement succeeds.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ChannelPermission;
import java.util.Collection;
import java.util.List;

public final class UpdatesDaoImpl implements UpdatesDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChannelPermission> __insertionAdapterOfUpdatesEntity;

  public final SharedSQLiteStatement __deleteAdapterOfById;

  public final SharedSQLiteStatement __deleteAdapterOfByThreadId;

  public final SharedSQLiteStatement __deleteAdapterOfOrphaned;

  public final SharedSQLiteStatement __setCanEdit;

  public UpdatesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdatesEntity = new EntityInsertionAdapter<ChannelPermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelPermission value) {
        // ChannelPermission fields fill the columns in order: channelId to id, roleId to thread
        // id, canView to can edit, expiry to created, canSend to priority update, roleName to
        // status, isEnabled to top update, updatedAt to updated; booleans become 1 or 0.
        stmt.bindLong(1, value.channelId);
        stmt.bindLong(2, value.roleId);
        final int _tmp = value.canView ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.expiry);
        final int _tmp_1 = value.canSend ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.roleName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.roleName);
        }
        final int _tmp_2 = value.isEnabled ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        stmt.bindLong(8, value.updatedAt);
      }
    };
    this.__deleteAdapterOfById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM updates WHERE updates_id = ?";
        return _query;
      }
    };
    this.__deleteAdapterOfByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM updates WHERE updates_thread_id = ?";
        return _query;
      }
    };
    // Removes update rows whose thread id has no row in threads; after thread 5 is removed, every
    // update with updates_thread_id 5 goes.
    this.__deleteAdapterOfOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM updates WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = updates_thread_id)";
        return _query;
      }
    };
    // Has no WHERE clause, so the bound value is written to every row.
    this.__setCanEdit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE updates SET updates_can_edit = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Collection<ChannelPermission> updatesEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert for each element; a failure part-way rolls back the earlier
      // rows too.
      __insertionAdapterOfUpdatesEntity.insert(updatesEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOrphaned() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfOrphaned.acquire();
    __db.beginTransaction();
    try {
      // Number of rows deleted, 0 when no orphan exists.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, returning the statement for reuse.
      __deleteAdapterOfOrphaned.release(_stmt);
    }
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    // statement text with one placeholder per thread id
    __db.assertNotSuspendingTransaction();
    // The placeholder count changes per call, so the statement is compiled fresh instead of
    // shared; [3, 7] gives IN (?,?) with 3 bound at index 1 and 7 at index 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM updates WHERE updates_thread_id IN (");
    // An empty list appends no placeholders, giving IN (), which SQLite accepts and which matches
    // no rows.
    StringUtil.appendPlaceholders(_stringBuilder, threadIds.size());
    _stringBuilder.append(")");
    final String _query = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // A null id binds NULL, which matches no row because an IN comparison with NULL is never
      // true.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long updateId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfById.acquire();
    // The id is bound before the transaction opens, and release in finally hands the shared
    // statement back even if the delete throws.
    _stmt.bindLong(1, updateId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapterOfById.release(_stmt);
    }
  }
}
