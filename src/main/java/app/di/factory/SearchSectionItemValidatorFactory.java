/*
 * Builds a new SearchSuggestionsApiResponseRepresentationValidator on each get(), constructed with
 * the SearchSectionItemApiRepresentationValidator from the provider; that input type is what
 * DestinationApiResponseValidatorFactory builds, and it in turn takes a
 * DestinationApiRepresentationValidator.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.validation.SearchSectionItemApiRepresentationValidator;
import app.search.validation.SearchSuggestionsApiResponseRepresentationValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionItemValidatorFactory implements Factory<SearchSuggestionsApiResponseRepresentationValidator> {
   /**
    * Read once per call and not cached here.
    */
   public final Provider<SearchSectionItemApiRepresentationValidator> validatorProvider;

   public SearchSectionItemValidatorFactory(Provider<SearchSectionItemApiRepresentationValidator> validatorProvider) {
      this.validatorProvider = validatorProvider;
   }

   @Override
   public final SearchSuggestionsApiResponseRepresentationValidator get() {
      SearchSectionItemApiRepresentationValidator itemValidator = this.validatorProvider.get();
      // A null item validator fails here under the name
      // searchSectionItemApiResponseRepresentationValidator.
      Intrinsics.checkNotNullParameter(itemValidator, "searchSectionItemApiResponseRepresentationValidator");
      SearchSuggestionsApiResponseRepresentationValidator validator = new SearchSuggestionsApiResponseRepresentationValidator(itemValidator);
      // Dagger's non-null guard on the validator about to be returned.
      Preconditions.checkNotNull(validator, "Cannot return null from a non-@Nullable @Provides method");
      return validator;
   }
}
