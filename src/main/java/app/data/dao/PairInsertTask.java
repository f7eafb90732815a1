/*
 * Inserts one click event and one search history item through the SearchHistoryDaoImpl's adapters
 * inside one transaction. Both rows are committed together, or neither is if either insert throws.
 * Returns Unit.INSTANCE.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.concurrent.Callable;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchHistoryItemEntity;

public class PairInsertTask implements Callable {
    public final SearchHistoryDaoImpl database;
    public final OcularOnClickEventEntity listEntry;
    public final SearchHistoryItemEntity entry;

    public PairInsertTask(SearchHistoryDaoImpl searchHistoryDaoImpl, OcularOnClickEventEntity ocularOnClickEventEntity, SearchHistoryItemEntity searchHistoryItemEntity) {
        this.database = searchHistoryDaoImpl;
        this.listEntry = ocularOnClickEventEntity;
        this.entry = searchHistoryItemEntity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // The click event is written before the history item. endTransaction in the finally block
        // commits only when setTransactionSuccessful was reached.
        this.database.database.beginTransaction();
        try {
            this.database.ocularOnClickEventInsertAdapter.insert(this.listEntry);
            this.database.searchHistoryItemInsertAdapter.insert(this.entry);
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}
