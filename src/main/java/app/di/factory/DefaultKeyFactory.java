package app.di.factory;

import dagger.internal.Preconditions;
import app.common.result.SystemClock2;
import dagger.internal.Factory;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DefaultKeyFactory implements Factory<SystemClock2> {
  @Override
  public SystemClock2 get() {
    // A new clock per call; callers that need one shared clock rely on scoping elsewhere.
    SystemClock2 systemClock = new SystemClock2();
    // Provide a non-@Nullable instance of type 'SystemClock2' from a @Provides method.
    Preconditions.checkNotNull(systemClock, "Cannot return null from a non-@Nullable @Provides method");
    return systemClock;
  }

  /**
   * Holder class gives lazy, thread-safe creation of the single factory.
   */
  public static final class DefaultKeyFactoryHolder {
    public static final DefaultKeyFactory instance = new DefaultKeyFactory();
  }
}
