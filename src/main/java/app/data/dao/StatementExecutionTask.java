package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes every message using the holder's shared statement, which is returned in finally.
 */
public class StatementExecutionTask implements Callable {
    public final LorlazaMessagesDaoImpl holder;

    public StatementExecutionTask(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl) {
        this.holder = lorlazaMessagesDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SupportSQLiteStatement statement = this.holder.deleteAllAdapter.a();
        this.holder.database.c();
        try {
            statement.executeUpdateDelete();
            this.holder.database.i();
            return n.j_2.a;
        } finally {
            this.holder.database.f();
            this.holder.deleteAllAdapter.a(statement);
        }
    }
}
