/*
 * Builds a new MssuApiRepresentationValidator on every get(), constructed with a
 * DestinationApiRepresentationValidator read from the injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.validation.DestinationApiRepresentationValidator;
import app.search.validation.MssuApiRepresentationValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationApiRepresentationValidatorFactory implements Factory<MssuApiRepresentationValidator> {
   /**
    * DestinationApiResponseValidatorFactory takes the same dependency type, so both validators are
    * built from a DestinationApiRepresentationValidator binding.
    */
   public final Provider<DestinationApiRepresentationValidator> validatorProvider;

   public DestinationApiRepresentationValidatorFactory(Provider<DestinationApiRepresentationValidator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public final MssuApiRepresentationValidator get() {
      DestinationApiRepresentationValidator destinationValidator = this.validatorProvider.get();
      // The provider's result is checked before use; a null fails here under the name
      // destinationApiRepresentationValidator.
      Intrinsics.checkNotNullParameter(destinationValidator, "destinationApiRepresentationValidator");
      MssuApiRepresentationValidator validator = new MssuApiRepresentationValidator(destinationValidator);
      Preconditions.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
      return validator;
   }
}
