package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.CriteriaMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultStatusFactory implements Factory<CriteriaMapperImpl> {
  @Override
  public CriteriaMapperImpl get() {
    // Same simple name as a presentation mapper; the import decides which class is bound here.
    CriteriaMapperImpl mapper = new CriteriaMapperImpl();
    // Provide a non-@Nullable instance of type 'CriteriaMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * One shared factory, created lazily.
   */
  public static final class DefaultStatusFactoryHolder {
    public static final DefaultStatusFactory instance = new DefaultStatusFactory();
  }
}
