package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToTopDisplayMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultDisplayFactory implements Factory<ExplorationToTopDisplayMapperImpl> {
  @Override
  public ExplorationToTopDisplayMapperImpl get() {
    // Every request builds a separate mapper with no shared state between results.
    ExplorationToTopDisplayMapperImpl mapper = new ExplorationToTopDisplayMapperImpl();
    // Provide a non-@Nullable instance of type 'ExplorationToTopDisplayMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Single reusable factory, created once on first use of this holder.
   */
  public static final class DefaultDisplayFactoryHolder {
    public static final DefaultDisplayFactory instance = new DefaultDisplayFactory();
  }
}
