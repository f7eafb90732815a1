package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToDataMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultHelperFactory implements Factory<ExplorationToDataMapperImpl> {
  @Override
  public ExplorationToDataMapperImpl get() {
    // A new mapper per call; the factory itself holds no state, which is why one shared instance
    // suffices.
    ExplorationToDataMapperImpl mapper = new ExplorationToDataMapperImpl();
    // Provide a non-@Nullable instance of type 'ExplorationToDataMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily created shared instance, initialized thread-safely by class loading.
   */
  public static final class DefaultHelperFactoryHolder {
    public static final DefaultHelperFactory instance = new DefaultHelperFactory();
  }
}
