package app.di.factory;

import android.app.Application;
import android.content.Context;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class ApplicationContextFactory implements Factory<Context> {
  public final Provider<Application> applicationProvider;

  public ApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application instance is looked up again on every call; only the context derived from it
    // is returned.
    return provideApplicationContext(applicationProvider.get());
  }

  /**
   * Returns the application-wide context, so holders of it do not keep an activity alive.
   */
  public static Context provideApplicationContext(Application application) {
    Context applicationContext = application.getApplicationContext();
    // Provide a non-@Nullable instance of type 'Context' from a @Provides method.
    Preconditions.checkNotNull((Object) applicationContext, "Cannot return null from a non-@Nullable @Provides method");
    return applicationContext;
  }
}
