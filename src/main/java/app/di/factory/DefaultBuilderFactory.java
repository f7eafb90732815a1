package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ItemEntityMapperImpl;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultBuilderFactory implements Factory<ItemEntityMapperImpl> {
  @Override
  public ItemEntityMapperImpl get() {
    // Produces a separate mapper every time.
    ItemEntityMapperImpl mapper = new ItemEntityMapperImpl();
    // Provide a non-@Nullable instance of type 'ItemEntityMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * Lazily initialized shared factory.
   */
  public static final class DefaultBuilderFactoryHolder {
    public static final DefaultBuilderFactory instance = new DefaultBuilderFactory();
  }
}
