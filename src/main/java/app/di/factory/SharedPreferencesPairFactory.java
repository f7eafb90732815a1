/*
 * Creates a PepperDatabaseCallback from an ApplicationPreferences wrapper and a PepperPreferences
 * wrapper. Each wrapper is resolved from its own provider when get() runs, not when the factory is
 * constructed, and nothing is cached between calls.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.cache.PepperDatabaseCallback;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SharedPreferencesPairFactory implements Factory<PepperDatabaseCallback> {
  public final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public final Provider<PepperPreferences> pepperPreferencesProvider;

  public SharedPreferencesPairFactory(
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<PepperPreferences> pepperPreferencesProvider) {
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.pepperPreferencesProvider = pepperPreferencesProvider;
  }

  @Override
  public PepperDatabaseCallback get() {
    // Application preferences are fetched first and Pepper preferences second, matching the order
    // of the callback constructor's parameters.
    ApplicationPreferences applicationSharedPreferencesWrapper = applicationPreferencesProvider.get();
    PepperPreferences pepperSharedPreferencesWrapper = pepperPreferencesProvider.get();
    // Each get() builds a new callback around the two wrappers just fetched; neither wrapper is
    // checked for null here, only the finished callback.
    PepperDatabaseCallback callback = new PepperDatabaseCallback(applicationSharedPreferencesWrapper, pepperSharedPreferencesWrapper);
    // Provide a non-@Nullable instance of type 'PepperDatabaseCallback' from a @Provides method.
    Preconditions.checkNotNull(callback, "Cannot return null from a non-@Nullable @Provides method");
    return callback;
  }
}
