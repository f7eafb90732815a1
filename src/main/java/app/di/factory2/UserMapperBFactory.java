/*
 * Supplies a new MssuInputMapperImpl from its no-argument constructor on each get(), needing no
 * injected dependencies.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.MssuInputMapperImpl;
import dagger.internal.Factory;

public final class UserMapperBFactory implements Factory {
  @Override
  public Object get() {
    MssuInputMapperImpl instance = new MssuInputMapperImpl();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * One shared factory, created by the JVM when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final UserMapperBFactory INSTANCE = new UserMapperBFactory();
  }
}
