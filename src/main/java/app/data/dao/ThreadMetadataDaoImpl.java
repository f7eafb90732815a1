/*
 * Writes thread metadata rows to the thread_metadata table through Room. The constructor builds
 * one insertion adapter and four shared statements against the same RoomDatabase, and Room
 * compiles each statement's SQL from createQuery when it is first needed. insertAll turns each
 * Flag into one INSERT OR REPLACE row inside a single transaction. markReported clears four
 * can_report columns of one row, also inside a transaction. Both public methods check that they
 * are not running inside a suspending Room transaction before they touch the database.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import app.data.entity.Flag;

public final class ThreadMetadataDaoImpl implements ThreadsDao {
  public final RoomDatabase __database;
  /**
   * Turns a Flag into the 24 values of the insert query, so bind and createQuery must list the
   * columns in the same order.
   */
  public final EntityInsertionAdapter<Flag> __insertAdapter;
  public final SharedSQLiteStatement updateStatement;
  public final SharedSQLiteStatement deleteStatement;
  public final SharedSQLiteStatement deleteOrphansStatement;
  public final SharedSQLiteStatement markReportedStatement;

  public ThreadMetadataDaoImpl(final RoomDatabase __database) {
    this.__database = __database;
    this.__insertAdapter = new EntityInsertionAdapter(__database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        Flag entity = (Flag) item;
        // Placeholder positions start at 1 and follow the column list in createQuery: position 1
        // is thread_metadata_id and position 24 is thread_metadata_update_count.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.additionalInfoCount);
        long _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false; for example, canAddInfo set
        // to true binds 1 at position 3.
        _tmp = entity.canAddInfo ? 1L : 0L;
        statement.bindLong(3, _tmp);
        _tmp = entity.canAddUpdate ? 1L : 0L;
        statement.bindLong(4, _tmp);
        _tmp = entity.canReportDuplicate ? 1L : 0L;
        statement.bindLong(5, _tmp);
        _tmp = entity.canReportExpired ? 1L : 0L;
        statement.bindLong(6, _tmp);
        _tmp = entity.canReportOther ? 1L : 0L;
        statement.bindLong(7, _tmp);
        _tmp = entity.canReportSpam ? 1L : 0L;
        statement.bindLong(8, _tmp);
        _tmp = entity.canReportUnexpired ? 1L : 0L;
        statement.bindLong(9, _tmp);
        _tmp = entity.canToggleExpiry ? 1L : 0L;
        statement.bindLong(10, _tmp);
        // A null string is bound as SQL NULL through bindNull instead of being passed to
        // bindString; positions 13 and 14 use the same pattern.
        if (entity.dispatchedFrom == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.dispatchedFrom);
        }
        _tmp = entity.isLocked ? 1L : 0L;
        statement.bindLong(12, _tmp);
        if (entity.locationDisplay == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.locationDisplay);
        }
        if (entity.locationIds == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.locationIds);
        }
        statement.bindLong(15, entity.locationsCount);
        _tmp = entity.reportedDuplicate ? 1L : 0L;
        statement.bindLong(16, _tmp);
        _tmp = entity.reportedExpired ? 1L : 0L;
        statement.bindLong(17, _tmp);
        _tmp = entity.reportedOther ? 1L : 0L;
        statement.bindLong(18, _tmp);
        _tmp = entity.reportedSpam ? 1L : 0L;
        statement.bindLong(19, _tmp);
        _tmp = entity.reportedUnexpired ? 1L : 0L;
        statement.bindLong(20, _tmp);
        _tmp = entity.subscribable ? 1L : 0L;
        statement.bindLong(21, _tmp);
        _tmp = entity.subscribed ? 1L : 0L;
        statement.bindLong(22, _tmp);
        statement.bindLong(23, entity.topCommentCount);
        statement.bindLong(24, entity.updateCount);
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any stored row that conflicts on a primary or unique key and
        // then writes the new one, so inserting metadata that clashes with a stored row overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_report_duplicate`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_other`,`thread_metadata_can_report_spam`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_dispatched_from`,`thread_metadata_is_locked`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_locations_count`,`thread_metadata_reported_duplicate`,`thread_metadata_reported_expired`,`thread_metadata_reported_other`,`thread_metadata_reported_spam`,`thread_metadata_reported_unexpired`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_top_comment_count`,`thread_metadata_update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.updateStatement = new SharedSQLiteStatement(__database) {
      @Override
      public String createQuery() {
        return "UPDATE thread_metadata SET thread_metadata_subscribable = ?, thread_metadata_subscribed = ?, thread_metadata_can_add_info = ?, thread_metadata_can_add_update = ?, thread_metadata_can_report_duplicate = ?, thread_metadata_can_report_expired = ?, thread_metadata_can_toggle_expiry = ?, thread_metadata_can_report_other = ?, thread_metadata_can_report_spam = ?, thread_metadata_reported_duplicate = ?, thread_metadata_reported_expired = ?, thread_metadata_reported_other = ?, thread_metadata_reported_spam = ?";
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__database) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_metadata WHERE thread_metadata_id = ?";
      }
    };
    this.deleteOrphansStatement = new SharedSQLiteStatement(__database) {
      @Override
      public String createQuery() {
        // Deletes metadata rows that have no threads row with the same id: if threads holds ids 1
        // and 2 and metadata holds 1, 2 and 3, only row 3 is deleted.
        return "DELETE FROM thread_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_metadata_id)";
      }
    };
    // Sets exactly four columns to 0: can_report_duplicate, can_report_expired, can_report_other
    // and can_report_spam; can_report_unexpired and every reported_ column keep their values.
    this.markReportedStatement = new SharedSQLiteStatement(__database) {
      @Override
      public String createQuery() {
        // The user's report stands on the server: the thread offers no report of any kind again.
        return "UPDATE thread_metadata SET thread_metadata_can_report_duplicate = 0, thread_metadata_can_report_expired = 0, thread_metadata_can_report_other = 0, thread_metadata_can_report_spam = 0 WHERE thread_metadata_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final Collection<Flag> threadMetadata) {
    // Room throws here when the call comes from inside a suspending transaction, so this blocking
    // method must not be used there.
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // Binds and runs the insert once for each element; an empty collection writes nothing and
      // still commits.
      __insertAdapter.insert(threadMetadata);
      // Runs only when every insert has succeeded; an exception skips this line, so endTransaction
      // rolls back the whole batch.
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void markReported(final long threadId) {
    __database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a new one if the shared one is in use; the statement
    // must be returned through release.
    final SupportSQLiteStatement _stmt = markReportedStatement.acquire();
    _stmt.bindLong(1, threadId);
    __database.beginTransaction();
    try {
      // The count of changed rows that this returns is ignored; an id that matches no row changes
      // nothing and raises no error.
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      // Releasing in finally hands the statement back even when the update throws, so later calls
      // can reuse it.
      markReportedStatement.release(_stmt);
    }
  }
}
