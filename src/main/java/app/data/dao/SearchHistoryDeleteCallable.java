/*
 * Trims search history to its most recent items: call binds searchHistoryId as the LIMIT of
 * trimNewestSearchHistoryStatement, deletes every other row in a transaction and returns the
 * deleted count as an Integer.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class SearchHistoryDeleteCallable implements Callable {

  public final SearchHistoryDaoImpl dao;

  /**
   * Used as a row count, the number of newest rows kept.
   */
  public final int searchHistoryId;

  public SearchHistoryDeleteCallable(SearchHistoryDaoImpl dao, int searchHistoryId) {
    this.dao = dao;
    this.searchHistoryId = searchHistoryId;
  }

  @Override
  public Object call() {
    final SupportSQLiteStatement _stmt = dao.trimNewestSearchHistoryStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, searchHistoryId);
    dao.database.beginTransaction();
    try {
      final Integer _result = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
      dao.trimNewestSearchHistoryStatement.release(_stmt);
    }
  }
}
