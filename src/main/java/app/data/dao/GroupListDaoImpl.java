package app.data.dao;

import app.data.entity.ThreadCursor;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupListDaoImpl implements GroupListDao {
  public final j.y.k_2 __db;

  public final j.y.f<ThreadCursor> __insertionAdapterOfThreadCursor;

  public final j.y.u_2 __preparedStmtOfDeleteByListIdLike;

  public final j.y.u_2 __preparedStmtOfDeleteByListIdAndQuery;

  public final j.y.u_2 __preparedStmtOfDeleteOrphaned;

  public GroupListDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadCursor = new j.y.f<ThreadCursor>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, ThreadCursor value) {
        statement.f.bindLong(1, value.groupId);
        if (value.listId == null) {
          statement.f.bindNull(2);
        } else {
          statement.f.bindString(2, value.listId);
        }
        statement.f.bindLong(3, value.order);
        if (value.query == null) {
          statement.f.bindNull(4);
        } else {
          statement.f.bindString(4, value.query);
        }
      }
    };
    this.__preparedStmtOfDeleteByListIdLike = new j.y.u_2(__db) {
      @Override
      public String b() {
        // The argument is a LIKE pattern, so the caller supplies any % or _ wildcards; without
        // them it acts as an equality test.
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByListIdAndQuery = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadCursor> listRecords) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfThreadCursor.a(listRecords);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Returns the number of rows removed; a null pattern matches nothing and returns 0.
  public int deleteByListIdLike(String listId) {
    __db.b();
    final j.a0.a.g.f _stmt = __preparedStmtOfDeleteByListIdLike.a();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    __db.c();
    try {
      final int _result = _stmt.a();
      __db.i();
      return _result;
    } finally {
      __db.f();
      __preparedStmtOfDeleteByListIdLike.a(_stmt);
    }
  }

  // Both values must match; a null for either deletes nothing since NULL never compares equal.
  public void deleteByListIdAndQuery(String listId, String queryHash) {
    __db.b();
    final j.a0.a.g.f _stmt = __preparedStmtOfDeleteByListIdAndQuery.a();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (queryHash == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, queryHash);
    }
    __db.c();
    try {
      _stmt.a();
      __db.i();
    } finally {
      __db.f();
      __preparedStmtOfDeleteByListIdAndQuery.a(_stmt);
    }
  }

  // Removes links whose group no longer exists, so call it after groups are deleted; returns the
  // count removed.
  public int deleteOrphaned() {
    __db.b();
    final j.a0.a.g.f _stmt = __preparedStmtOfDeleteOrphaned.a();
    __db.c();
    try {
      final int _result = _stmt.a();
      __db.i();
      return _result;
    } finally {
      __db.f();
      __preparedStmtOfDeleteOrphaned.a(_stmt);
    }
  }
}
