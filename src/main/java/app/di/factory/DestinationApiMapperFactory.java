/*
 * Hands out a new SearchPlaceholderTypeMapperImpl on every get(); it has no inputs, so any sharing
 * of the mapper must come from the caller's scoping.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.SearchPlaceholderTypeMapperImpl;
import dagger.internal.Factory;

public final class DestinationApiMapperFactory implements Factory<SearchPlaceholderTypeMapperImpl> {
   @Override
   public final SearchPlaceholderTypeMapperImpl get() {
      SearchPlaceholderTypeMapperImpl mapper = new SearchPlaceholderTypeMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created lazily and once by the JVM when SingletonHolder is first accessed.
       */
      public static final DestinationApiMapperFactory INSTANCE = new DestinationApiMapperFactory();
   }
}
