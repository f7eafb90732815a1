package app.data.dao;

import java.util.concurrent.Callable;
import app.data.entity.Destination2;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;

/**
 * Stores a display, destination, history item and click event in one transaction, so either all
 * four rows are saved or none.
 */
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
        this.database.database.c();
        try {
            this.database.searchDisplayInsertAdapter.a(this.firstEntry);
            this.database.destinationInsertAdapter.a(this.secondEntry);
            this.database.searchHistoryItemInsertAdapter.a(this.thirdEntry);
            this.database.ocularOnClickEventInsertAdapter.a(this.fourthEntry);
            this.database.database.i();
            return n.j_2.a;
        } finally {
            this.database.database.f();
        }
    }
}
