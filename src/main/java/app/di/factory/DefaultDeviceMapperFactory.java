package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.TopDisplayMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultDeviceMapperFactory implements Factory<TopDisplayMapperImpl> {
  @Override
  public TopDisplayMapperImpl get() {
    // Same simple name as another mapper in a different package; the import decides which one this
    // binds.
    TopDisplayMapperImpl mapper = new TopDisplayMapperImpl();
    // Provide a non-@Nullable instance of type 'TopDisplayMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * One lazily created factory instance for all callers.
   */
  public static final class DefaultDeviceMapperFactoryHolder {
    public static final DefaultDeviceMapperFactory instance = new DefaultDeviceMapperFactory();
  }
}
