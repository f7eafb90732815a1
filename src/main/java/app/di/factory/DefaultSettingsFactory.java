package app.di.factory;

import dagger.internal.Preconditions;
import app.ui.dispatch.DefaultDispatcherProvider;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultSettingsFactory implements Factory<DefaultDispatcherProvider> {
  @Override
  public DefaultDispatcherProvider get() {
    // Produces a new dispatcher provider for every request.
    DefaultDispatcherProvider dispatcherProvider = new DefaultDispatcherProvider();
    // Provide a non-@Nullable instance of type 'DefaultDispatcherProvider' from a @Provides method.
    Preconditions.checkNotNull(dispatcherProvider, "Cannot return null from a non-@Nullable @Provides method");
    return dispatcherProvider;
  }

  /**
   * Lazily initialized single factory instance.
   */
  public static final class DefaultSettingsFactoryHolder {
    public static final DefaultSettingsFactory instance = new DefaultSettingsFactory();
  }
}
