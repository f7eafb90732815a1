package app.di.factory;

import dagger.internal.Preconditions;
import app.presentation.mapper.CriteriaMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultRouteFactory implements Factory<CriteriaMapperImpl> {
  @Override
  public CriteriaMapperImpl get() {
    // Same simple name as a mapper in another package; the import selects this one.
    CriteriaMapperImpl mapper = new CriteriaMapperImpl();
    // Provide a non-@Nullable instance of type 'CriteriaMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Single shared factory, created lazily by class loading.
   */
  public static final class DefaultRouteFactoryHolder {
    public static final DefaultRouteFactory instance = new DefaultRouteFactory();
  }
}
