/*
 * Builds a new MessageDisplayModelMapperImpl on each get() around a String-keyed ItemIndexer from
 * its provider. LorlazaViewModelFactory takes a MessageDisplayModelMapper as its eighth
 * dependency.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.error.mapper.MessageDisplayModelMapperImpl;
import app.list.adapter.ItemIndexer;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UniqueIdFactory implements Factory {
    /**
     * Only a binding for an ItemIndexer with String as its type argument fits this provider's
     * declared type.
     */
    public final Provider<ItemIndexer<String>> uniqueIdProviderProvider;

    public UniqueIdFactory(Provider<ItemIndexer<String>> uniqueIdProviderProvider) {
        this.uniqueIdProviderProvider = uniqueIdProviderProvider;
    }

    @Override
    public Object get() {
        // Whether mappers share one indexer depends on this provider's binding; this class takes a
        // new value on every call.
        ItemIndexer<String> uniqueIdProvider = this.uniqueIdProviderProvider.get();
        if (uniqueIdProvider == null) {
            Intrinsics.checkNotNullParameter(null, "uniqueIdProvider");
            throw null;
        }
        // The indexer is the mapper's only constructor argument here.
        MessageDisplayModelMapperImpl messageDisplayModelMapper = new MessageDisplayModelMapperImpl(uniqueIdProvider);
        Preconditions.checkNotNull(messageDisplayModelMapper, "Cannot return null from a non-@Nullable @Provides method");
        return messageDisplayModelMapper;
    }
}
