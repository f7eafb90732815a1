/*
 * Returns a new EventRecordMapperImpl on each get(), typed as the concrete class;
 * SearchEntityFactory hands out the same class as a SearchDisplayPageMapper.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.suggestion.transformer.EventRecordMapperImpl;
import dagger.internal.Factory;

public final class SearchResultsEntityFactory implements Factory<EventRecordMapperImpl> {
   @Override
   public final EventRecordMapperImpl get() {
      EventRecordMapperImpl mapper = new EventRecordMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created lazily and once, when SingletonHolder is first accessed.
       */
      public static final SearchResultsEntityFactory INSTANCE = new SearchResultsEntityFactory();
   }
}
