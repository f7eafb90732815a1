/*
 * Creates a new ExplorationToDetailsMapperImpl per get() call; the mapper takes no inputs, so the
 * factory keeps no fields.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToDetailsMapperImpl;
import dagger.internal.Factory;

public final class DestinationEntityFactory implements Factory<ExplorationToDetailsMapperImpl> {
   @Override
   public final ExplorationToDetailsMapperImpl get() {
      ExplorationToDetailsMapperImpl mapper = new ExplorationToDetailsMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Built once by the JVM, on first access to SingletonHolder, with thread-safe class
       * initialization.
       */
      public static final DestinationEntityFactory INSTANCE = new DestinationEntityFactory();
   }
}
