/*
 * Returns a new ThreadSummaryMapperImpl on every get(); with no inputs, the factory is stateless
 * and shared through its holder.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.suggestion.transformer.ThreadSummaryMapperImpl;
import dagger.internal.Factory;

public final class SearchInfoEntityFactory implements Factory<ThreadSummaryMapperImpl> {
   @Override
   public final ThreadSummaryMapperImpl get() {
      ThreadSummaryMapperImpl mapper = new ThreadSummaryMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Built once, lazily, by JVM class initialization on first access to SingletonHolder.
       */
      public static final SearchInfoEntityFactory INSTANCE = new SearchInfoEntityFactory();
   }
}
