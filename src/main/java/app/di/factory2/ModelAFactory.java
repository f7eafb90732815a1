/*
 * Hands out a new BackStack from its no-argument constructor on each get(), so callers do not
 * share one instance through this factory.
 */
package app.di.factory2;

import app.backstack.BackStack;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModelAFactory implements Factory {
  @Override
  public Object get() {
    BackStack instance = new BackStack();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Shared factory instance, created lazily when the holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final ModelAFactory INSTANCE = new ModelAFactory();
  }
}
