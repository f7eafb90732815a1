package app.di.factory;

import dagger.internal.Preconditions;
import app.presentation.mapper.TopDisplayMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultTokenFactory implements Factory<TopDisplayMapperImpl> {
  @Override
  public TopDisplayMapperImpl get() {
    // Same simple name as mappers in other packages; the import picks this one.
    TopDisplayMapperImpl mapper = new TopDisplayMapperImpl();
    // Provide a non-@Nullable instance of type 'TopDisplayMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily created shared factory instance.
   */
  public static final class DefaultTokenFactoryHolder {
    public static final DefaultTokenFactory instance = new DefaultTokenFactory();
  }
}
