/*
 * get() reads an AuthRequestService, an AuthEventMapper and a Semaphore. It names the first null
 * value in a NullPointerException, and otherwise constructs the use case from all three.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.auth.flow.AuthRequestService;
import app.auth.flow.mapping.AuthEventMapper;
import app.teldelor.usecase.MssuUseCase;
import app.teldelor.usecase.StartAuthenticationProcessUseCaseImpl;
import app.usecase.Semaphore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds MssuUseCase to a new StartAuthenticationProcessUseCaseImpl on each call, built from three
 * providers.
 */
public final class MssuUseCaseFactory implements Factory<MssuUseCase> {
    /**
     * Supplies the AuthRequestService, which is checked first but passed as the second constructor
     * argument.
     */
    public final Provider<AuthRequestService> mssuRepositoryProvider;
    /**
     * Supplies the AuthEventMapper, the third constructor argument.
     */
    public final Provider<AuthEventMapper> mssuRepositoryErrorToMssuErrorMapperProvider;
    /**
     * Supplies the Semaphore given to the use case as its first argument; whether separate use
     * cases share one semaphore depends on what this provider returns.
     */
    public final Provider<Semaphore> useCaseSemaphoreProvider;

    public MssuUseCaseFactory(final Provider<AuthRequestService> mssuRepositoryProvider, final Provider<AuthEventMapper> mssuRepositoryErrorToMssuErrorMapperProvider, final Provider<Semaphore> useCaseSemaphoreProvider) {
        this.mssuRepositoryProvider = mssuRepositoryProvider;
        this.mssuRepositoryErrorToMssuErrorMapperProvider = mssuRepositoryErrorToMssuErrorMapperProvider;
        this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
    }

    @Override
    public MssuUseCase get() {
        // All three providers run before any check, so each is called even if an earlier one
        // returns null.
        final AuthRequestService mssuRepository = this.mssuRepositoryProvider.get();
        final AuthEventMapper mssuRepositoryErrorToMssuErrorMapper = this.mssuRepositoryErrorToMssuErrorMapperProvider.get();
        final Semaphore useCaseSemaphore = this.useCaseSemaphoreProvider.get();
        // Check order (service, mapper, semaphore) differs from constructor order; with both the
        // service and the semaphore null, the error names "mssuRepository".
        if (mssuRepository == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"mssuRepository");
            throw null;
        } else if (mssuRepositoryErrorToMssuErrorMapper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"mssuRepositoryErrorToMssuErrorMapper");
            throw null;
        } else if (useCaseSemaphore == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"useCaseSemaphore");
            throw null;
        } else {
            // The constructor takes the semaphore first, then the service and the mapper, so this
            // argument order deliberately differs from the field and check order.
            final StartAuthenticationProcessUseCaseImpl useCase = new StartAuthenticationProcessUseCaseImpl(useCaseSemaphore, mssuRepository, mssuRepositoryErrorToMssuErrorMapper);
            Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
            return useCase;
        }
    }
}
