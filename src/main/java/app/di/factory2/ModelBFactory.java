/*
 * Hands out a new StringSetDataStore from its no-argument constructor on every get(); nothing here
 * caches it, so no store is shared through this factory.
 */
package app.di.factory2;

import app.backstack.StringSetDataStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModelBFactory implements Factory {
  @Override
  public Object get() {
    StringSetDataStore instance = new StringSetDataStore();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Single shared instance of this factory, initialized by the JVM on first access to INSTANCE.
   */
  public static final class InstanceHolder {
    public static final ModelBFactory INSTANCE = new ModelBFactory();
  }
}
