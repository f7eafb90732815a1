package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ErrorStatusCodeMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultConfigFactory implements Factory<ErrorStatusCodeMapperImpl> {
  @Override
  public ErrorStatusCodeMapperImpl get() {
    // Creates a new status-code mapper per call.
    ErrorStatusCodeMapperImpl mapper = new ErrorStatusCodeMapperImpl();
    // Provide a non-@Nullable instance of type 'ErrorStatusCodeMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Shared instance created lazily by class loading.
   */
  public static final class DefaultConfigFactoryHolder {
    public static final DefaultConfigFactory instance = new DefaultConfigFactory();
  }
}
