package app.di.factory;

import dagger.internal.Preconditions;
import app.tracking.keys.CounterKeys;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultAdapterFactory implements Factory<CounterKeys> {
  @Override
  public CounterKeys get() {
    // A new key holder is created per request.
    CounterKeys counterKeys = new CounterKeys();
    // Provide a non-@Nullable instance of type 'CounterKeys' from a @Provides method.
    Preconditions.checkNotNull(counterKeys, "Cannot return null from a non-@Nullable @Provides method");
    return counterKeys;
  }

  /**
   * Lazily created single factory instance.
   */
  public static final class DefaultAdapterFactoryHolder {
    public static final DefaultAdapterFactory instance = new DefaultAdapterFactory();
  }
}
