/*
 * Supplies a MoveToPreviousScreenUseCaseImpl assembled from an AuthRequestService, an
 * AuthEventMapper and a Semaphore. The three providers are stored as given and read only in get,
 * once each per call, before the use case is constructed. Every get call yields a new use case;
 * whether the three dependencies are the same objects across calls is decided by the providers
 * passed in.
 */
package app.di.providers;

import app.auth.flow.AuthRequestService;
import app.auth.flow.mapping.AuthEventMapper;
import dagger.internal.Preconditions;
import app.teldelor.usecase.MoveToPreviousScreenUseCaseImpl;
import app.usecase.Semaphore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuRetryUseCaseFactory implements Factory {
   public final Provider<AuthRequestService> mssuRepositoryProvider;
   public final Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider;
   /**
    * Read last in get, yet its value becomes the first constructor argument.
    */
   public final Provider<Semaphore> useCaseSemaphoreProvider;

   public MssuRetryUseCaseFactory(Provider<AuthRequestService> mssuRepositoryProvider, Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider, Provider<Semaphore> useCaseSemaphoreProvider) {
      this.mssuRepositoryProvider = mssuRepositoryProvider;
      this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
      this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
   }

   @Override
   public Object get() {
      AuthRequestService mssuRepository = mssuRepositoryProvider.get();
      AuthEventMapper mssuRepositoryErrorToMssuErrorMapper = mssuRepositoryErrorMapperProvider.get();
      Semaphore useCaseSemaphore = useCaseSemaphoreProvider.get();
      // The argument order follows the constructor's parameters, semaphore first, not the order in
      // which the fields are declared or read.
      MoveToPreviousScreenUseCaseImpl useCase = new MoveToPreviousScreenUseCaseImpl(useCaseSemaphore, mssuRepository, mssuRepositoryErrorToMssuErrorMapper);
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
