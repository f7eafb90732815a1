/*
 * Creates a new ConceptMetadataMapperImpl per get() call; with no constructor inputs, the factory
 * is stateless and shared through its holder.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.search.suggestion.transformer.ConceptMetadataMapperImpl;
import dagger.internal.Factory;

public final class DestinationEntityApiFactory implements Factory<ConceptMetadataMapperImpl> {
   @Override
   public final ConceptMetadataMapperImpl get() {
      ConceptMetadataMapperImpl mapper = new ConceptMetadataMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Initialized once, on first access, by JVM class initialization, which is thread-safe.
       */
      public static final DestinationEntityApiFactory INSTANCE = new DestinationEntityApiFactory();
   }
}
