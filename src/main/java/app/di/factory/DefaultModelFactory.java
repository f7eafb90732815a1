package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ToggleableUIElementMapper;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultModelFactory implements Factory<ToggleableUIElementMapper> {
  @Override
  public ToggleableUIElementMapper get() {
    // Constructed fresh each time; no dependencies are needed, so no providers are held.
    ToggleableUIElementMapper mapper = new ToggleableUIElementMapper();
    // Provide a non-@Nullable instance of type 'ToggleableUIElementMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }

  /**
   * One shared stateless factory, created when this holder is first touched.
   */
  public static final class DefaultModelFactoryHolder {
    public static final DefaultModelFactory instance = new DefaultModelFactory();
  }
}
