/*
 * Maintains the group_lists table, which ties group ids to list ids and query strings with an
 * order value. Rows are added in batches and removed three ways: by list-id pattern, by exact list
 * id and query, and by dropping rows whose group no longer exists in groups. Each delete borrows a
 * shared statement, runs it in its own transaction and releases it afterward, and two of the
 * deletes return how many rows were removed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadCursor;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupListDaoImpl implements GroupListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ThreadCursor> __insertionAdapterOfThreadCursor;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdLike;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdAndQuery;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  public GroupListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadCursor = new EntityInsertionAdapter<ThreadCursor>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique key replace the stored one.
        return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ThreadCursor value) {
        statement.bindLong(1, value.groupId);
        if (value.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.listId);
        }
        statement.bindLong(3, value.order);
        if (value.query == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.query);
        }
      }
    };
    this.__preparedStmtOfDeleteByListIdLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards and ignores case for ASCII letters; for
        // example, home% removes every row whose list id starts with home. A null argument
        // compares as NULL, so no row is removed.
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByListIdAndQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both values compare with =, so a null list id or query matches no row rather than the
        // rows that hold NULL.
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes each row whose group id has no matching groups row. For example, with groups
        // holding ids 1 and 2 and group_lists rows for groups 1 and 3, only the row for 3 goes,
        // and deleteOrphaned returns 1.
        final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadCursor> listRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadCursor.insert(listRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public int deleteByListIdLike(String listId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdLike.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    __db.beginTransaction();
    try {
      // The removed-row count is kept and returned once the finally block has ended the
      // transaction and released the statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByListIdLike.release(_stmt);
    }
  }

  public void deleteByListIdAndQuery(String listId, String queryHash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdAndQuery.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (queryHash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryHash);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByListIdAndQuery.release(_stmt);
    }
  }

  public int deleteOrphaned() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The release in finally returns the shared statement for reuse even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteOrphaned.release(_stmt);
    }
  }
}
