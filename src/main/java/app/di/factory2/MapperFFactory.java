/*
 * Supplies new DefaultElementTypeMapper objects and needs no dependencies, so one shared factory
 * is enough.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.DefaultElementTypeMapper;
import dagger.internal.Factory;

public final class MapperFFactory implements Factory {
  @Override
  public Object get() {
    DefaultElementTypeMapper instance = new DefaultElementTypeMapper();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * The JVM initializes this holder class on first use of INSTANCE, giving one lazily created,
   * thread-safe factory.
   */
  public static final class InstanceHolder {
    public static final MapperFFactory INSTANCE = new MapperFFactory();
  }
}
