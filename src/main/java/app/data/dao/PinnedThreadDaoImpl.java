/*
 * Stores MemberSearch records as rows of pinned_threads and deletes the rows for one list id and
 * query pair, implementing SearchHistoryDao3. Each record binds seven columns by position, with
 * the two colors, title, list id and query as nullable strings. Batch inserts run in one
 * transaction, so a failure rolls back the whole batch. The delete borrows a shared statement,
 * runs it in its own transaction and releases it.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.MemberSearch;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PinnedThreadDaoImpl implements SearchHistoryDao3 {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MemberSearch> __insertionAdapterOfMemberSearch;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdAndQuery;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

  public PinnedThreadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberSearch = new EntityInsertionAdapter<MemberSearch>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key is replaced instead of rejected. Colors are stored
        // as the strings given, with no parsing.
        return "INSERT OR REPLACE INTO `pinned_threads` (`pinned_threads_list_id`,`pinned_threads_thread_id`,`pinned_threads_background_color`,`pinned_threads_foreground_color`,`pinned_threads_position`,`pinned_threads_title`,`pinned_threads_query`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MemberSearch value) {
        if (value.listId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.listId);
        }
        statement.bindLong(2, value.threadId);
        if (value.backgroundColor == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.backgroundColor);
        }
        if (value.foregroundColor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.foregroundColor);
        }
        statement.bindLong(5, value.position);
        if (value.title == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.title);
        }
        if (value.query == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.query);
        }
      }
    };
    this.__preparedStmtOfDeleteByListIdAndQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions use =, so passing null for either argument matches no row.
        final String _query = "DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_query= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every pinned row that points at one thread id.
        final String _query = "DELETE FROM pinned_threads WHERE pinned_threads_thread_id = ?";
        return _query;
      }
    };
  }

  public void insertAll(Collection<MemberSearch> memberForumSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each record in iteration order; if one throws, the rows written before it are
      // rolled back.
      __insertionAdapterOfMemberSearch.insert(memberForumSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteByListIdAndQuery(String listId, String query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdAndQuery.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for reuse even when the delete throws.
      __preparedStmtOfDeleteByListIdAndQuery.release(_stmt);
    }
  }

}
