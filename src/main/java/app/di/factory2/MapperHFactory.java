/*
 * Supplies new DefaultAccessTokenMapper objects, one per get() call, with no injected
 * dependencies.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.DefaultAccessTokenMapper;
import dagger.internal.Factory;

public final class MapperHFactory implements Factory {
  @Override
  public Object get() {
    DefaultAccessTokenMapper instance = new DefaultAccessTokenMapper();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Holds the single shared factory, which the JVM creates when this nested class is first
   * initialized rather than when the outer class loads.
   */
  public static final class InstanceHolder {
    public static final MapperHFactory INSTANCE = new MapperHFactory();
  }
}
