/*
 * Produces a new MessageListFactory on each get(), built around the ErrorDescriptionMapper from
 * the single provider, which is its only dependency here. LorlazaViewModelFactory takes this type
 * as its first dependency, and DefaultLorlazaMapperFactory builds an implementation of the mapper
 * type.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.lorlaza.list.MessageListFactory;
import app.error.mapper.ErrorDescriptionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LorlazaErrorStringMapperFactory implements Factory {
    /**
     * Asked on every get(); whether successive list factories share one mapper depends on this
     * provider's binding.
     */
    public final Provider<ErrorDescriptionMapper> lorlazaErrorToErrorStringMapperProvider;

    public LorlazaErrorStringMapperFactory(Provider<ErrorDescriptionMapper> lorlazaErrorToErrorStringMapperProvider) {
        this.lorlazaErrorToErrorStringMapperProvider = lorlazaErrorToErrorStringMapperProvider;
    }

    @Override
    public Object get() {
        ErrorDescriptionMapper lorlazaErrorToErrorStringMapper = this.lorlazaErrorToErrorStringMapperProvider.get();
        // A null mapper throws, naming lorlazaErrorToErrorStringMapper.
        if (lorlazaErrorToErrorStringMapper == null) {
            Intrinsics.checkNotNullParameter(null, "lorlazaErrorToErrorStringMapper");
            throw null;
        }
        // The local name does not match the type: the object built and returned is a
        // MessageListFactory.
        MessageListFactory lorlazaPagedListManager = new MessageListFactory(lorlazaErrorToErrorStringMapper);
        Preconditions.checkNotNull(lorlazaPagedListManager, "Cannot return null from a non-@Nullable @Provides method");
        return lorlazaPagedListManager;
    }
}
