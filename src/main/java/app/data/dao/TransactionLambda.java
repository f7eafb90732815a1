package app.data.dao;

import java.util.List;

/**
 * Deferred call that hands the message ids to the replace transaction, given a continuation.
 */
public class TransactionLambda implements n.o.b.l_2 {
    public final LorlazaMessagesDaoImpl holder;
    public final List ids;

    public TransactionLambda(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl, List list) {
        this.holder = lorlazaMessagesDaoImpl;
        this.ids = list;
    }

    @Override
    public Object c(Object obj) {
        n.m.d continuation = (n.m.d) obj;
        LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl = this.holder;
        List list = this.ids;
        if (lorlazaMessagesDaoImpl != null) {
            return LorlazaMessagesTransactions.replaceMessages(lorlazaMessagesDaoImpl, list, continuation);
        }
        // A null holder throws a NullPointerException.
        throw null;
    }
}
