/*
 * Builds a new PostDeviceUseCaseImpl on each get() from three providers: a
 * PostDeviceDataRepository, a Tracker and a TimeHandler. All three are fetched first, then
 * null-checked in constructor order, then passed to the constructor in that same order. The result
 * is the use case type that PostDeviceWorkerFactory injects into its worker.
 */
package app.di.providers;

import app.analytics3.Tracker;
import app.auth.flow.TimeHandler;
import dagger.internal.Preconditions;
import startup.device.PostDeviceUseCaseImpl;
import device.registration.PostDeviceDataRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceUseCaseFactory implements Factory {
    public final Provider<PostDeviceDataRepository> deviceRepositoryProvider;
    /**
     * Supplies the Tracker passed as the use case's second argument.
     */
    public final Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider;
    /**
     * Supplies the TimeHandler passed as the use case's third argument.
     */
    public final Provider<TimeHandler> pepperPreferencesRepositoryProvider;

    public DeviceUseCaseFactory(Provider<PostDeviceDataRepository> deviceRepositoryProvider, Provider<Tracker> firebaseAnalyticsUtilsBridgeProvider, Provider<TimeHandler> pepperPreferencesRepositoryProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
        this.pepperPreferencesRepositoryProvider = pepperPreferencesRepositoryProvider;
    }

    @Override
    public Object get() {
        // Each provider is queried once per get(), before any check, so its side effects happen
        // even if construction then fails on a null.
        PostDeviceDataRepository deviceRepository = this.deviceRepositoryProvider.get();
        Tracker firebaseAnalyticsUtilsBridge = this.firebaseAnalyticsUtilsBridgeProvider.get();
        TimeHandler pepperPreferencesRepository = this.pepperPreferencesRepositoryProvider.get();
        if (deviceRepository == null) {
            Intrinsics.checkNotNullParameter(null, "deviceRepository");
            throw null;
        }
        if (firebaseAnalyticsUtilsBridge == null) {
            Intrinsics.checkNotNullParameter(null, "firebaseAnalyticsUtilsBridge");
            throw null;
        }
        if (pepperPreferencesRepository == null) {
            Intrinsics.checkNotNullParameter(null, "pepperPreferencesRepository");
            throw null;
        }
        // Argument order is repository, tracker, time handler; a change to the constructor needs
        // matching changes here and in the three checks above.
        PostDeviceUseCaseImpl postDeviceUseCase = new PostDeviceUseCaseImpl(deviceRepository, firebaseAnalyticsUtilsBridge, pepperPreferencesRepository);
        Preconditions.checkNotNull(postDeviceUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return postDeviceUseCase;
    }
}
