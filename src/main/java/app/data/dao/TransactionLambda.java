/*
 * Wraps a LorlazaMessagesDaoImpl and a list in a Function1. Given a Continuation, it calls the
 * static LorlazaMessagesDaoImpl.callSuperDeleteAllAndInsert with them and returns that call's
 * result.
 */
package app.data.dao;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import java.util.List;

public class TransactionLambda implements Function1 {
    public final LorlazaMessagesDaoImpl holder;
    public final List ids;

    public TransactionLambda(LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl, List list) {
        this.holder = lorlazaMessagesDaoImpl;
        this.ids = list;
    }

    @Override
    public Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        LorlazaMessagesDaoImpl lorlazaMessagesDaoImpl = this.holder;
        List list = this.ids;
        // With a null holder, throw null raises a NullPointerException instead of calling the
        // method.
        if (lorlazaMessagesDaoImpl != null) {
            return LorlazaMessagesDaoImpl.callSuperDeleteAllAndInsert(lorlazaMessagesDaoImpl, list, continuation);
        }
        throw null;
    }
}
