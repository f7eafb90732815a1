/*
 * Re-exposes an MssuRepositoryImpl taken from another provider. It adds a null check that throws a
 * NullPointerException naming "mssuRepository" instead of returning null.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.teldelor.data.MssuRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuRepositoryProvider implements Factory<MssuRepositoryImpl> {
    public final Provider<MssuRepositoryImpl> mssuRepositoryProvider;

    public MssuRepositoryProvider(final Provider<MssuRepositoryImpl> mssuRepositoryProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
    }

    @Override
    public MssuRepositoryImpl get() {
        // Passes the provider's value through unchanged, so whether callers share one repository
        // depends on that provider.
        final MssuRepositoryImpl mssuRepository = this.mssuRepositoryProvider.get();
        if (mssuRepository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"mssuRepository");
            throw null;
        }
        // Null was already rejected above, so this always passes.
        Preconditions.checkNotNull(mssuRepository, "Cannot return null from a non-@Nullable @Provides method");
        return mssuRepository;
    }
}
