package app.data.dao;

import app.data.entity.MessageRecord;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadSuggestionDaoImpl implements ThreadSuggestionDao {
  public final j.y.k_2 __db;

  public final j.y.f<MessageRecord> __insertionAdapterOfMessageRecord;

  public final j.y.u_2 __preparedStmtOfDeleteAll;

  public final j.y.u_2 __preparedStmtOfDeleteOrphaned;

  public ThreadSuggestionDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRecord = new j.y.f<MessageRecord>(__db) {
      @Override
      public String b() {
        // Ten columns, ten placeholders; the bind order in a() follows this column order exactly.
        return "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_thread_id`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, MessageRecord value) {
        statement.f.bindLong(1, value.id);
        statement.f.bindLong(2, value.displayThreadId);
        statement.f.bindLong(3, value.threadId);
        if (value.destinationHash == null) {
          statement.f.bindNull(4);
        } else {
          statement.f.bindString(4, value.destinationHash);
        }
        statement.f.bindLong(5, value.displayOrder);
        if (value.displayType == null) {
          statement.f.bindNull(6);
        } else {
          statement.f.bindString(6, value.displayType);
        }
        if (value.imageUrl == null) {
          statement.f.bindNull(7);
        } else {
          statement.f.bindString(7, value.imageUrl);
        }
        if (value.line1 == null) {
          statement.f.bindNull(8);
        } else {
          statement.f.bindString(8, value.line1);
        }
        if (value.line2 == null) {
          statement.f.bindNull(9);
        } else {
          statement.f.bindString(9, value.line2);
        }
        statement.f.bindLong(10, value.syncDate);
      }
    };
    this.__preparedStmtOfDeleteAll = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM thread_suggestions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new j.y.u_2(__db) {
      @Override
      public String b() {
        // A suggestion survives only while a threads row has its thread_suggestions_thread_id; the
        // display thread id is not checked.
        final String _query = "DELETE FROM thread_suggestions WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_suggestions_thread_id)";
        return _query;
      }
    };
  }

  // All inserts commit together or none do.
  public void insertAll(Collection<MessageRecord> users) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfMessageRecord.a(users);
      __db.i();
    } finally {
      __db.f();
    }
  }
}
