/*
 * Supplies a new DualTextMessageMapperImpl on every get call; the mapper takes no constructor
 * arguments, so the factory keeps no fields.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.error.mapper.DualTextMessageMapperImpl;
import dagger.internal.Factory;

public final class ErrorFactory implements Factory {
   @Override
   public Object get() {
      DualTextMessageMapperImpl mapper = new DualTextMessageMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   /**
    * Holds the single shared factory, initialised lazily on the first access to this nested class.
    */
   public static final class InstanceHolder {
      public static final ErrorFactory INSTANCE = new ErrorFactory();
   }
}
