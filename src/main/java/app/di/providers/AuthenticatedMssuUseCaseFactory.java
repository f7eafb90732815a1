/*
 * Supplies a MoveToNextScreenUseCaseImpl built from seven dependencies that the constructor
 * receives as providers. The constructor only stores the providers and resolves none of them. Each
 * get call resolves every provider and then constructs a new use case. Whether the seven
 * dependencies are the same objects across calls depends on the scope of the providers passed in.
 */
package app.di.providers;

import app.analytics3.Tracker;
import app.auth.flow.AuthRequestService;
import app.auth.flow.AuthStepHandler;
import app.auth.flow.EmailHandler;
import app.auth.flow.TimeHandler;
import app.auth.flow.mapping.AuthEventMapper;
import dagger.internal.Preconditions;
import app.teldelor.usecase.MoveToNextScreenUseCaseImpl;
import app.usecase.Semaphore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthenticatedMssuUseCaseFactory implements Factory {
   public final Provider<AuthRequestService> mssuRepositoryProvider;
   public final Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider;
   public final Provider<AuthStepHandler> authenticatedUserRepositoryProvider;
   public final Provider<TimeHandler> preferencesRepositoryProvider;
   public final Provider<EmailHandler> postDevicePreferencesRepositoryProvider;
   public final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider;
   public final Provider<Semaphore> useCaseSemaphoreProvider;

   public AuthenticatedMssuUseCaseFactory(Provider<AuthRequestService> mssuRepositoryProvider, Provider<AuthEventMapper> mssuRepositoryErrorMapperProvider, Provider<AuthStepHandler> authenticatedUserRepositoryProvider, Provider<TimeHandler> preferencesRepositoryProvider, Provider<EmailHandler> postDevicePreferencesRepositoryProvider, Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider, Provider<Semaphore> useCaseSemaphoreProvider) {
      this.mssuRepositoryProvider = mssuRepositoryProvider;
      this.mssuRepositoryErrorMapperProvider = mssuRepositoryErrorMapperProvider;
      this.authenticatedUserRepositoryProvider = authenticatedUserRepositoryProvider;
      this.preferencesRepositoryProvider = preferencesRepositoryProvider;
      this.postDevicePreferencesRepositoryProvider = postDevicePreferencesRepositoryProvider;
      this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
      this.useCaseSemaphoreProvider = useCaseSemaphoreProvider;
   }

   @Override
   public Object get() {
      // Every provider is read once per get call, in field order, before the constructor runs. If
      // any provider throws, construction stops before a use case exists.
      AuthRequestService mssuRepository = mssuRepositoryProvider.get();
      AuthEventMapper mssuRepositoryErrorToMssuErrorMapper = mssuRepositoryErrorMapperProvider.get();
      AuthStepHandler authenticatedUserRepository = authenticatedUserRepositoryProvider.get();
      TimeHandler preferencesRepository = preferencesRepositoryProvider.get();
      EmailHandler postDevicePreferencesRepository = postDevicePreferencesRepositoryProvider.get();
      Tracker firebaseAnalyticsUtilsBridge = firebaseAnalyticsUtilsBridgeProvider.get();
      Semaphore useCaseSemaphore = useCaseSemaphoreProvider.get();
      // The arguments follow the constructor's parameter order, not the field order. The
      // semaphore, fetched last, goes first, and the other six follow in the order they were
      // fetched.
      MoveToNextScreenUseCaseImpl useCase = new MoveToNextScreenUseCaseImpl(useCaseSemaphore, mssuRepository, mssuRepositoryErrorToMssuErrorMapper, authenticatedUserRepository, preferencesRepository, postDevicePreferencesRepository, firebaseAnalyticsUtilsBridge);
      // checkNotNull throws a NullPointerException carrying this message when the reference is
      // null; otherwise the instance is returned as is.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
