package app.data.dao;

import app.data.entity.MemberSearch;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedThreadDaoImpl implements SearchHistoryDao4 {
  public final j.y.k_2 __db;

  public final j.y.f<MemberSearch> __insertionAdapterOfMemberSearch;

  public final j.y.u_2 __preparedStmtOfDeleteByListIdAndQuery;

  public final j.y.u_2 __preparedStmtOfDeleteByThreadId;

  public PinnedThreadDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberSearch = new j.y.f<MemberSearch>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `pinned_threads` (`pinned_threads_list_id`,`pinned_threads_thread_id`,`pinned_threads_background_color`,`pinned_threads_foreground_color`,`pinned_threads_position`,`pinned_threads_title`,`pinned_threads_query`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, MemberSearch value) {
        // Null is bound explicitly because bindString does not accept null; an unset listId
        // becomes SQL NULL.
        if (value.listId == null) {
          statement.f.bindNull(1);
        } else {
          statement.f.bindString(1, value.listId);
        }
        statement.f.bindLong(2, value.threadId);
        if (value.backgroundColor == null) {
          statement.f.bindNull(3);
        } else {
          statement.f.bindString(3, value.backgroundColor);
        }
        if (value.foregroundColor == null) {
          statement.f.bindNull(4);
        } else {
          statement.f.bindString(4, value.foregroundColor);
        }
        statement.f.bindLong(5, value.position);
        if (value.title == null) {
          statement.f.bindNull(6);
        } else {
          statement.f.bindString(6, value.title);
        }
        if (value.query == null) {
          statement.f.bindNull(7);
        } else {
          statement.f.bindString(7, value.query);
        }
      }
    };
    // Neither this statement nor deleteByThreadId is used in the shown methods apart from
    // deleteByListIdAndQuery.
    this.__preparedStmtOfDeleteByListIdAndQuery = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_query= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM pinned_threads WHERE pinned_threads_thread_id = ?";
        return _query;
      }
    };
  }

  public void insertAll(Collection<MemberSearch> memberForumSearch) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfMemberSearch.a(memberForumSearch);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // With a null argument the equality test is never true in SQL, so passing null for listId or
  // query deletes nothing.
  public void deleteByListIdAndQuery(String listId, String query) {
    __db.b();
    // The prepared statement is borrowed from the shared holder and must be handed back in
    // finally, otherwise it stays held.
    final j.a0.a.g.f _stmt = __preparedStmtOfDeleteByListIdAndQuery.a();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (query == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, query);
    }
    __db.c();
    try {
      _stmt.a();
      __db.i();
    } finally {
      __db.f();
      // Released after the transaction ends so the statement can be reused by the next call.
      __preparedStmtOfDeleteByListIdAndQuery.a(_stmt);
    }
  }

}
