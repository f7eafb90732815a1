/*
 * Exposes the LorlazaRepositoryImpl class from its provider with a null check on the way and no
 * construction of its own. Callers receive it as Object through the raw Factory interface.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.data.lorlaza.LorlazaRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the provided LorlazaRepositoryImpl through unchanged, so the instance's scope is whatever
 * its provider gives.
 */
public final class RepositoryProviderFactory implements Factory {
    public final Provider<LorlazaRepositoryImpl> repositoryProvider;

    public RepositoryProviderFactory(Provider<LorlazaRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // The provider is called on every get(), and its value is returned as is, with no copy or
        // wrapper.
        LorlazaRepositoryImpl repository = this.repositoryProvider.get();
        if (repository == null) {
            Intrinsics.checkNotNullParameter(null, "repository");
            throw null;
        }
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
