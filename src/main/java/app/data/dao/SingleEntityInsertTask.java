/*
 * Inserts one search history item through the SearchHistoryDaoImpl's adapter inside a transaction
 * on its database and returns Unit.INSTANCE. An exception from the insert skips
 * setTransactionSuccessful, so endTransaction rolls the insert back and the exception propagates
 * to the caller of call.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.concurrent.Callable;
import app.data.entity.SearchHistoryItemEntity;

public class SingleEntityInsertTask implements Callable {
    public final SearchHistoryDaoImpl contentDatabase;
    public final SearchHistoryItemEntity entry;

    public SingleEntityInsertTask(SearchHistoryDaoImpl searchHistoryDaoImpl, SearchHistoryItemEntity searchHistoryItemEntity) {
        this.contentDatabase = searchHistoryDaoImpl;
        this.entry = searchHistoryItemEntity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.contentDatabase.database.beginTransaction();
        try {
            this.contentDatabase.searchHistoryItemInsertAdapter.insert(this.entry);
            this.contentDatabase.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.contentDatabase.database.endTransaction();
        }
    }
}
