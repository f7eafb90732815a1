package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.UserAccessTokenMapper;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultUserFactory implements Factory<UserAccessTokenMapper> {
  @Override
  public UserAccessTokenMapper get() {
    // A fresh mapper is returned each time.
    UserAccessTokenMapper mapper = new UserAccessTokenMapper();
    // Provide a non-@Nullable instance of type 'UserAccessTokenMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily created shared instance of this stateless factory.
   */
  public static final class DefaultUserFactoryHolder {
    public static final DefaultUserFactory instance = new DefaultUserFactory();
  }
}
