/*
 * Prunes the search_section_and_section_items_join table, deleting either the rows tagged with one
 * criteria hash or those synced before a cutoff. Both deletes use a shared statement built in the
 * constructor and run in a transaction of their own. The statement goes back to its holder in
 * finally, even when the delete throws.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class SearchSectionAndItemsJoinDaoImpl implements SearchCounterDao {
  public final RoomDatabase database;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByCriteriaHash;

  /**
   * Compiled when first acquired and reused by later deleteAllSince calls.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySyncDate;

  public SearchSectionAndItemsJoinDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__preparedStmtOfDeleteByCriteriaHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM search_section_and_section_items_join \n"
                + "        WHERE search_section_and_section_items_join_criteria_hash = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySyncDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM search_section_and_section_items_join \n"
                + "        WHERE search_section_and_section_items_join_sync_date < ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public void deleteByHash(String criteriaHash) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCriteriaHash.acquire();
    int _argIndex = 1;
    if (criteriaHash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, criteriaHash);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteByCriteriaHash.release(_stmt);
    }
  }

  @Override
  public int deleteAllSince(long syncDate) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySyncDate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncDate);
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteBySyncDate.release(_stmt);
    }
  }
}
