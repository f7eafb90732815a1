package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.UserTypeProfileBannerMapper;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultTypeProfileFactory implements Factory<UserTypeProfileBannerMapper> {
  @Override
  public UserTypeProfileBannerMapper get() {
    // A new mapper per request.
    UserTypeProfileBannerMapper mapper = new UserTypeProfileBannerMapper();
    // Provide a non-@Nullable instance of type 'UserTypeProfileBannerMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily built single factory, thread-safe through class loading.
   */
  public static final class DefaultTypeProfileFactoryHolder {
    public static final DefaultTypeProfileFactory instance = new DefaultTypeProfileFactory();
  }
}
