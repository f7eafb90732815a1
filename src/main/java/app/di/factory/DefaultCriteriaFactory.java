package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.UserStatisticsMapper;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultCriteriaFactory implements Factory<UserStatisticsMapper> {
  @Override
  public UserStatisticsMapper get() {
    // Independent mapper instance for each call.
    UserStatisticsMapper mapper = new UserStatisticsMapper();
    // Provide a non-@Nullable instance of type 'UserStatisticsMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Shared factory, created lazily and thread-safely via the holder.
   */
  public static final class DefaultCriteriaFactoryHolder {
    public static final DefaultCriteriaFactory instance = new DefaultCriteriaFactory();
  }
}
