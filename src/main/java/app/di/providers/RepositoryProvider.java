/*
 * Re-exposes an AndroidNotificationRepositoryImpl from another provider. It throws a
 * NullPointerException naming "repository" if that provider yields null.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import repository.AndroidNotificationRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory<AndroidNotificationRepositoryImpl> {
    public final Provider<AndroidNotificationRepositoryImpl> repositoryProvider;

    public RepositoryProvider(final Provider<AndroidNotificationRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AndroidNotificationRepositoryImpl get() {
        // Returned unchanged, so instance sharing between callers is decided by the wrapped
        // provider.
        final AndroidNotificationRepositoryImpl repository = this.repositoryProvider.get();
        if (repository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"repository");
            throw null;
        }
        // After the explicit null check above, this always passes.
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
