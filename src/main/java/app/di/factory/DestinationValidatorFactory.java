/*
 * Supplies a new DestinationApiRepresentationValidator per get(); it takes no inputs, and its type
 * is the dependency of the two validator factories that build on it.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.validation.DestinationApiRepresentationValidator;
import dagger.internal.Factory;

public final class DestinationValidatorFactory implements Factory<DestinationApiRepresentationValidator> {
   @Override
   public final DestinationApiRepresentationValidator get() {
      DestinationApiRepresentationValidator validator = new DestinationApiRepresentationValidator();
      Preconditions.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
      return validator;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created once, lazily, on first access to SingletonHolder.
       */
      public static final DestinationValidatorFactory INSTANCE = new DestinationValidatorFactory();
   }
}
