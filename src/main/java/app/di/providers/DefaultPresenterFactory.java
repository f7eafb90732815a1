/*
 * Supplies a new GenericErrorMapper on each get call; the mapper needs no dependencies, so the
 * factory holds no state.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import e.a.a.b.error.GenericErrorMapper;
import dagger.internal.Factory;

public final class DefaultPresenterFactory implements Factory {
   @Override
   public Object get() {
      GenericErrorMapper mapper = new GenericErrorMapper();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   /**
    * One stateless instance, created when this holder class is first used, can serve every
    * request.
    */
   public static final class InstanceHolder {
      public static final DefaultPresenterFactory INSTANCE = new DefaultPresenterFactory();
   }
}
