/*
 * Supplies a MoveToAdditionalScreenUseCaseImpl from an AuthRequestService, an AuthEventMapper and
 * a Semaphore. Nothing is resolved at construction. get reads each provider once, in field order,
 * and then builds a new use case, so a provider that throws stops the build before any instance
 * exists.
 */
package app.di.providers;

import app.auth.flow.AuthRequestService;
import app.auth.flow.mapping.AuthEventMapper;
import dagger.internal.Preconditions;
import app.teldelor.usecase.MoveToAdditionalScreenUseCaseImpl;
import app.usecase.Semaphore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuUseCaseFactory2 implements Factory {
   public final Provider<AuthRequestService> mssuRepositoryProvider;
   public final Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider;
   public final Provider<Semaphore> useCaseSemaphoreProvider;

   public MssuUseCaseFactory2(Provider<AuthRequestService> mssuRepositoryProvider, Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider, Provider<Semaphore> useCaseSemaphoreProvider) {
      this.mssuRepositoryProvider = mssuRepositoryProvider;
      this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
      this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
   }

   @Override
   public Object get() {
      AuthRequestService mssuRepository = mssuRepositoryProvider.get();
      AuthEventMapper mssuRepositoryErrorToMssuErrorMapper = mssuRepositoryErrorMapperProvider.get();
      Semaphore useCaseSemaphore = useCaseSemaphoreProvider.get();
      // The Semaphore, fetched third, is passed first; the service and the mapper follow in the
      // order they were fetched.
      MoveToAdditionalScreenUseCaseImpl useCase = new MoveToAdditionalScreenUseCaseImpl(useCaseSemaphore, mssuRepository, mssuRepositoryErrorToMssuErrorMapper);
      // Throws NullPointerException with this message if the reference is null.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
