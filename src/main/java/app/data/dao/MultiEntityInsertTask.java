/*
 * Writes one search display, one destination, one search history item and one click event through
 * the SearchHistoryDaoImpl's four insertion adapters within a single transaction on its database,
 * and returns Unit.INSTANCE.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.concurrent.Callable;
import app.data.entity.Destination2;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;

public class MultiEntityInsertTask implements Callable {
    public final SearchHistoryDaoImpl database;
    public final SearchDisplayEntity firstEntry;
    public final Destination2 secondEntry;
    public final SearchHistoryItemEntity thirdEntry;
    public final OcularOnClickEventEntity fourthEntry;

    public MultiEntityInsertTask(SearchHistoryDaoImpl searchHistoryDaoImpl, SearchDisplayEntity searchDisplayEntity, Destination2 destination2, SearchHistoryItemEntity searchHistoryItemEntity, OcularOnClickEventEntity ocularOnClickEventEntity) {
        this.database = searchHistoryDaoImpl;
        this.firstEntry = searchDisplayEntity;
        this.secondEntry = destination2;
        this.thirdEntry = searchHistoryItemEntity;
        this.fourthEntry = ocularOnClickEventEntity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // One transaction covers all four inserts. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the earlier ones, so either all four rows are
        // written or none.
        this.database.database.beginTransaction();
        try {
            this.database.searchDisplayInsertAdapter.insert(this.firstEntry);
            this.database.destinationInsertAdapter.insert(this.secondEntry);
            this.database.searchHistoryItemInsertAdapter.insert(this.thirdEntry);
            this.database.ocularOnClickEventInsertAdapter.insert(this.fourthEntry);
            this.database.database.setTransactionSuccessful();
            // Unit.INSTANCE is returned only after the transaction is marked successful. The
            // commit itself happens in endTransaction in the finally block.
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}
