/*
 * Stores MessageRecord records as rows of thread_suggestions, each tied to a thread id and
 * carrying display fields. It also holds statements that clear the table or drop suggestions whose
 * thread is gone. insertAll writes the batch inside one transaction, so a failing record rolls
 * back the rest.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.MessageRecord;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadSuggestionDaoImpl implements ThreadSuggestionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MessageRecord> __insertionAdapterOfMessageRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  public ThreadSuggestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageRecord = new EntityInsertionAdapter<MessageRecord>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a conflicting row be replaced. Bind positions 1 to 10 follow the
        // column list, so displayThreadId goes to position 2 and threadId to position 3.
        return "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_thread_id`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageRecord value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.displayThreadId);
        statement.bindLong(3, value.threadId);
        // destinationHash, displayType, imageUrl, line1 and line2 may be null, and each then binds
        // SQL NULL.
        if (value.destinationHash == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.destinationHash);
        }
        statement.bindLong(5, value.displayOrder);
        if (value.displayType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.displayType);
        }
        if (value.imageUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.imageUrl);
        }
        if (value.line1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.line1);
        }
        if (value.line2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.line2);
        }
        statement.bindLong(10, value.syncDate);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every suggestion row, with no condition.
        final String _query = "DELETE FROM thread_suggestions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes each suggestion whose thread_suggestions_thread_id has no threads row; the
        // display thread id is not checked. For example, with threads holding only id 5,
        // suggestions for threads 5 and 8 leave just the one for 5.
        final String _query = "DELETE FROM thread_suggestions WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_suggestions_thread_id)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<MessageRecord> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one row per record. An exception skips setTransactionSuccessful, so endTransaction
      // discards the whole batch.
      __insertionAdapterOfMessageRecord.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
