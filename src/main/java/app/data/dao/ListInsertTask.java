package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts a whole list of messages atomically inside one transaction.
 */
public class ListInsertTask implements Callable {
    public final LorlazaMessagesDaoImpl holder;
    public final List entries;

    public ListInsertTask(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl, List list) {
        this.holder = lorlazaMessagesDaoImpl;
        this.entries = list;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.holder.database.c();
        try {
            this.holder.lorlazaMessagesInsertionAdapter.a(this.entries);
            this.holder.database.i();
            return n.j_2.a;
        } finally {
            this.holder.database.f();
        }
    }
}
