/*
 * Produces a new SearchSectionItemApiRepresentationValidator on each get(), built with a
 * DestinationApiRepresentationValidator from the injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.validation.DestinationApiRepresentationValidator;
import app.search.validation.SearchSectionItemApiRepresentationValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationApiResponseValidatorFactory implements Factory<SearchSectionItemApiRepresentationValidator> {
   /**
    * Read again on each get(); whether every validator receives the same inner instance depends on
    * this provider's scope.
    */
   public final Provider<DestinationApiRepresentationValidator> validatorProvider;

   public DestinationApiResponseValidatorFactory(Provider<DestinationApiRepresentationValidator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public final SearchSectionItemApiRepresentationValidator get() {
      DestinationApiRepresentationValidator destinationValidator = this.validatorProvider.get();
      // Stops with the name destinationApiRepresentationValidator if the provider returns null, so
      // the constructor never receives null.
      Intrinsics.checkNotNullParameter(destinationValidator, "destinationApiRepresentationValidator");
      SearchSectionItemApiRepresentationValidator validator = new SearchSectionItemApiRepresentationValidator(destinationValidator);
      // The type returned here is the dependency that SearchSectionItemValidatorFactory takes
      // through its provider.
      Preconditions.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
      return validator;
   }
}
