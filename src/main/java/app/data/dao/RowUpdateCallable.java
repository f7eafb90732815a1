package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the prepared statement with the given value bound inside a transaction
 * and returns the number of affected rows.
 */
public class RowUpdateCallable implements Callable<Integer> {

    public final int rowId;
    public final SearchHistoryDaoImpl queries;

    public RowUpdateCallable(SearchHistoryDaoImpl queries, int rowId) {
        this.queries = queries;
        this.rowId = rowId;
    }

    /**
     * Binds rowId as the only statement parameter, so the statement's SQL must have exactly one
     * placeholder.
     */
    @Override
    public Integer call() {
        SupportSQLiteStatement stmt = queries.trimOldestSearchHistoryStatement.acquire();
        stmt.bindLong(1, rowId);
        queries.database.beginTransaction();
        try {
            Integer _result = stmt.executeUpdateDelete();
            queries.database.setTransactionSuccessful();
            return _result;
        } finally {
            // f() sits in finally so it runs even when a() or i() throws; i() is reached only on
            // success.
            queries.database.endTransaction();
            // The shared flag is cleared only when this statement is the cached one held in c.
            queries.trimOldestSearchHistoryStatement.release(stmt);
        }
    }
}
