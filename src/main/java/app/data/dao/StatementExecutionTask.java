/*
 * Runs the holder's shared delete statement once inside a transaction and returns Unit.INSTANCE.
 * The statement is acquired before the transaction begins and released in the finally block after
 * endTransaction, so it goes back to the holder for reuse even when execution throws. The row
 * count is discarded.
 */
package app.data.dao;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class StatementExecutionTask implements Callable {
    public final LorlazaMessagesDaoImpl holder;

    public StatementExecutionTask(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl) {
        this.holder = lorlazaMessagesDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.holder.__deleteAdapterOfDeleteAll.acquire();
        this.holder.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.holder.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.holder.__db.endTransaction();
            this.holder.__deleteAdapterOfDeleteAll.release(statement);
        }
    }
}
