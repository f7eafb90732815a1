/*
 * Inserts a list of entries through the holder's insertion adapter inside one database transaction
 * and returns Unit.INSTANCE, so a Kotlin caller receives Unit. If any insert throws,
 * endTransaction rolls back every row of the list.
 */
package app.data.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class ListInsertTask implements Callable {
    public final LorlazaMessagesDaoImpl holder;
    public final List entries;

    public ListInsertTask(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl, List list) {
        this.holder = lorlazaMessagesDaoImpl;
        this.entries = list;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.holder.__db.beginTransaction();
        try {
            this.holder.__insertionAdapterOfLorlazaMessageEntity.insert(this.entries);
            this.holder.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.holder.__db.endTransaction();
        }
    }
}
