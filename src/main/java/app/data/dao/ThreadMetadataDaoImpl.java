package app.data.dao;

import java.util.Collection;
import app.data.entity.Flag;

/**
 * Room-style DAO for the thread_metadata table; the statements are built once here and reused by
 * every call.
 */
public final class ThreadMetadataDaoImpl implements ThreadsDao {
  public final j.y.k_2 __database;
  public final j.y.f<Flag> __insertAdapter;
  public final j.y.u_2 updateStatement;
  public final j.y.u_2 deleteStatement;
  public final j.y.u_2 deleteOrphansStatement;

  public ThreadMetadataDaoImpl(final j.y.k_2 __database) {
    this.__database = __database;
    // Binding positions 1 to 24 must match the column order in the INSERT text below; reordering
    // either side silently stores values in the wrong columns.
    this.__insertAdapter = new j.y.f(__database) {
      @Override
      public void a(final j.a0.a.g.f statement, final Object item) {
        Flag entity = (Flag) item;
        statement.f.bindLong(1, entity.id);
        statement.f.bindLong(2, entity.additionalInfoCount);
        long _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0.
        _tmp = entity.canAddInfo ? 1L : 0L;
        statement.f.bindLong(3, _tmp);
        _tmp = entity.canAddUpdate ? 1L : 0L;
        statement.f.bindLong(4, _tmp);
        _tmp = entity.canReportDuplicate ? 1L : 0L;
        statement.f.bindLong(5, _tmp);
        _tmp = entity.canReportExpired ? 1L : 0L;
        statement.f.bindLong(6, _tmp);
        _tmp = entity.canReportOther ? 1L : 0L;
        statement.f.bindLong(7, _tmp);
        _tmp = entity.canReportSpam ? 1L : 0L;
        statement.f.bindLong(8, _tmp);
        _tmp = entity.canReportUnexpired ? 1L : 0L;
        statement.f.bindLong(9, _tmp);
        _tmp = entity.canToggleExpiry ? 1L : 0L;
        statement.f.bindLong(10, _tmp);
        // Nullable strings need an explicit bindNull, since a null cannot be bound as a string.
        if (entity.dispatchedFrom == null) {
          statement.f.bindNull(11);
        } else {
          statement.f.bindString(11, entity.dispatchedFrom);
        }
        _tmp = entity.isLocked ? 1L : 0L;
        statement.f.bindLong(12, _tmp);
        if (entity.locationDisplay == null) {
          statement.f.bindNull(13);
        } else {
          statement.f.bindString(13, entity.locationDisplay);
        }
        if (entity.locationIds == null) {
          statement.f.bindNull(14);
        } else {
          statement.f.bindString(14, entity.locationIds);
        }
        statement.f.bindLong(15, entity.locationsCount);
        _tmp = entity.reportedDuplicate ? 1L : 0L;
        statement.f.bindLong(16, _tmp);
        _tmp = entity.reportedExpired ? 1L : 0L;
        statement.f.bindLong(17, _tmp);
        _tmp = entity.reportedOther ? 1L : 0L;
        statement.f.bindLong(18, _tmp);
        _tmp = entity.reportedSpam ? 1L : 0L;
        statement.f.bindLong(19, _tmp);
        _tmp = entity.reportedUnexpired ? 1L : 0L;
        statement.f.bindLong(20, _tmp);
        _tmp = entity.subscribable ? 1L : 0L;
        statement.f.bindLong(21, _tmp);
        _tmp = entity.subscribed ? 1L : 0L;
        statement.f.bindLong(22, _tmp);
        statement.f.bindLong(23, entity.topCommentCount);
        statement.f.bindLong(24, entity.updateCount);
      }

      @Override
      public String b() {
        // OR REPLACE makes a row with an existing thread_metadata_id overwrite the old one, so
        // inserting duplicates never fails.
        return "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_report_duplicate`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_other`,`thread_metadata_can_report_spam`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_dispatched_from`,`thread_metadata_is_locked`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_locations_count`,`thread_metadata_reported_duplicate`,`thread_metadata_reported_expired`,`thread_metadata_reported_other`,`thread_metadata_reported_spam`,`thread_metadata_reported_unexpired`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_top_comment_count`,`thread_metadata_update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.updateStatement = new j.y.u_2(__database) {
      @Override
      public String b() {
        // This UPDATE has no WHERE clause, so executing it changes every row in the table.
        return "UPDATE thread_metadata SET thread_metadata_subscribable = ?, thread_metadata_subscribed = ?, thread_metadata_can_add_info = ?, thread_metadata_can_add_update = ?, thread_metadata_can_report_duplicate = ?, thread_metadata_can_report_expired = ?, thread_metadata_can_toggle_expiry = ?, thread_metadata_can_report_other = ?, thread_metadata_can_report_spam = ?, thread_metadata_reported_duplicate = ?, thread_metadata_reported_expired = ?, thread_metadata_reported_other = ?, thread_metadata_reported_spam = ?";
      }
    };
    this.deleteStatement = new j.y.u_2(__database) {
      @Override
      public String b() {
        return "DELETE FROM thread_metadata WHERE thread_metadata_id = ?";
      }
    };
    this.deleteOrphansStatement = new j.y.u_2(__database) {
      @Override
      public String b() {
        // Removes metadata whose id has no matching threads_id, keeping the two tables in step
        // after threads are deleted.
        return "DELETE FROM thread_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_metadata_id)";
      }
    };
  }

  @Override
  public void insertAll(final Collection<Flag> threadMetadata) {
    // Runs the database's check before starting the transaction.
    __database.b();
    // All rows go in one transaction, so a failure part way leaves none of them written.
    __database.c();
    try {
      __insertAdapter.a(threadMetadata);
      // Only reached if every insert succeeded; without it the transaction is rolled back at the
      // end.
      __database.i();
    } finally {
      // Always ends the transaction, even when an insert throws.
      __database.f();
    }
  }
}
