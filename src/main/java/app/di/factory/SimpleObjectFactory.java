package app.di.factory;

import dagger.internal.Preconditions;
import app.search.suggestion.transformer.ThreadDetailMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SimpleObjectFactory implements Factory<ThreadDetailMapperImpl> {
  @Override
  public ThreadDetailMapperImpl get() {
    // Every get() builds a new mapper; any sharing comes from scoping around this factory, not
    // from here.
    ThreadDetailMapperImpl mapper = new ThreadDetailMapperImpl();
    // Provide a non-@Nullable instance of type 'ThreadDetailMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Holder idiom: the single stateless factory is created on first access to this nested class,
   * which the class-loading rules make thread-safe.
   */
  public static final class SimpleObjectFactoryHolder {
    public static final SimpleObjectFactory instance = new SimpleObjectFactory();
  }
}
