/*
 * Supplies a SearchDisplayPageMapper by building an EventRecordMapperImpl and returning it through
 * that type; SearchResultsEntityFactory builds the same class but exposes it as
 * EventRecordMapperImpl.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.suggestion.transformer.EventRecordMapperImpl;
import app.search.suggestion.transformer.SearchDisplayPageMapper;
import dagger.internal.Factory;

public final class SearchEntityFactory implements Factory<SearchDisplayPageMapper> {
   @Override
   public final SearchDisplayPageMapper get() {
      // Returns a new SearchDisplayPageMapper (EventRecordMapperImpl) per call.
      SearchDisplayPageMapper mapper = new EventRecordMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created once by the JVM, on first access to SingletonHolder.
       */
      public static final SearchEntityFactory INSTANCE = new SearchEntityFactory();
   }
}
