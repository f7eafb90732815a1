package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.DeviceMapper;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultStatisticsFactory implements Factory<DeviceMapper> {
  @Override
  public DeviceMapper get() {
    // Builds an independent mapper on each request.
    DeviceMapper mapper = new DeviceMapper();
    // Provide a non-@Nullable instance of type 'DeviceMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Shared stateless factory, created on first access to the holder.
   */
  public static final class DefaultStatisticsFactoryHolder {
    public static final DefaultStatisticsFactory instance = new DefaultStatisticsFactory();
  }
}
