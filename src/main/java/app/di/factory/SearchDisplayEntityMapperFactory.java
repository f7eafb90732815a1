/*
 * Produces a new SearchDisplayEntityMapperImpl per get(), constructed with a DisplayTemplateMapper
 * from the injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.DisplayTemplateMapper;
import app.search.suggestion.transformer.SearchDisplayEntityMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayEntityMapperFactory implements Factory<SearchDisplayEntityMapperImpl> {
   /**
    * Read again on each call; the factory keeps no mapper of its own.
    */
   public final Provider<DisplayTemplateMapper> displayEntityMapperProvider;

   public SearchDisplayEntityMapperFactory(Provider<DisplayTemplateMapper> displayEntityMapperProvider) {
      this.displayEntityMapperProvider = displayEntityMapperProvider;
   }

   @Override
   public final SearchDisplayEntityMapperImpl get() {
      DisplayTemplateMapper displayEntityMapper = this.displayEntityMapperProvider.get();
      // A null from the provider fails here, reported as searchDisplayToSearchDisplayEntityMapper,
      // before the mapper is built.
      Intrinsics.checkNotNullParameter(displayEntityMapper, "searchDisplayToSearchDisplayEntityMapper");
      SearchDisplayEntityMapperImpl mapper = new SearchDisplayEntityMapperImpl(displayEntityMapper);
      // Dagger guard for a provides method not marked nullable.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
