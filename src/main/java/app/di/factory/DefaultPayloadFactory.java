package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.TopDisplayMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultPayloadFactory implements Factory<TopDisplayMapperImpl> {
  @Override
  public TopDisplayMapperImpl get() {
    // Fresh instance per call; this type shares a simple name with other mappers in other
    // packages, so check the import.
    TopDisplayMapperImpl mapper = new TopDisplayMapperImpl();
    // Provide a non-@Nullable instance of type 'TopDisplayMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily built shared factory instance.
   */
  public static final class DefaultPayloadFactoryHolder {
    public static final DefaultPayloadFactory instance = new DefaultPayloadFactory();
  }
}
