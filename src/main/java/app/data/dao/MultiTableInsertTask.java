/*
 * Writes eleven lists of search entities, one list per table, through the SearchDaoImpl's
 * insertion adapters in one transaction and returns Unit.INSTANCE. The constructor takes the lists
 * by position, and call pairs each position with a fixed adapter, from search lists through
 * criteria to click events. The argument order at the call site therefore decides which table each
 * list reaches.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class MultiTableInsertTask implements Callable {
    public final SearchDaoImpl database;
    public final List entries1;
    public final List entries2;
    public final List entries3;
    public final List entries4;
    public final List entries5;
    public final List entries6;
    public final List entries7;
    public final List entries8;
    public final List entries9;
    public final List entries10;
    public final List entries11;

    /**
     * The lists are raw types. A non-empty list passed in the wrong position is not caught here;
     * it fails with a ClassCastException only when its adapter binds the first element. An empty
     * list in any position inserts nothing.
     */
    public MultiTableInsertTask(SearchDaoImpl searchDaoImpl, List list, List list2, List list3, List list4, List list5, List list6, List list7, List list8, List list9, List list10, List list11) {
        this.database = searchDaoImpl;
        this.entries1 = list;
        this.entries2 = list2;
        this.entries3 = list3;
        this.entries4 = list4;
        this.entries5 = list5;
        this.entries6 = list6;
        this.entries7 = list7;
        this.entries8 = list8;
        this.entries9 = list9;
        this.entries10 = list10;
        this.entries11 = list11;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // A single transaction spans all eleven inserts, so an exception in any list also rolls
        // back the rows from the lists before it.
        this.database.__db.beginTransaction();
        try {
            this.database.__insertionAdapterOfSearchListEntity.insert(this.entries1);
            this.database.__insertionAdapterOfSearchSectionEntity.insert(this.entries2);
            this.database.__insertionAdapterOfSearchSectionItemEntity.insert(this.entries3);
            this.database.__insertionAdapterOfSearchDisplayEntity.insert(this.entries4);
            this.database.__insertionAdapterOfSearchSectionAndSectionItemJoinEntity.insert(this.entries5);
            this.database.__insertionAdapterOfDestination.insert(this.entries6);
            this.database.__insertionAdapterOfDestinationUrl.insert(this.entries7);
            this.database.__insertionAdapterOfExplorationDefinitionEntity.insert(this.entries8);
            this.database.__insertionAdapterOfTopDisplayEntity.insert(this.entries9);
            this.database.__insertionAdapterOfCriteriaEntity.insert(this.entries10);
            this.database.__insertionAdapterOfOcularOnClickEventEntity.insert(this.entries11);
            this.database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.__db.endTransaction();
        }
    }
}
