package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataCriteriaToDomainCriteriaMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultTrackerFactory implements Factory<DataCriteriaToDomainCriteriaMapperImpl> {
  @Override
  public DataCriteriaToDomainCriteriaMapperImpl get() {
    // A new criteria mapper is built for each request.
    DataCriteriaToDomainCriteriaMapperImpl mapper = new DataCriteriaToDomainCriteriaMapperImpl();
    // Provide a non-@Nullable instance of type 'DataCriteriaToDomainCriteriaMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Single stateless factory, created on first holder access.
   */
  public static final class DefaultTrackerFactoryHolder {
    public static final DefaultTrackerFactory instance = new DefaultTrackerFactory();
  }
}
