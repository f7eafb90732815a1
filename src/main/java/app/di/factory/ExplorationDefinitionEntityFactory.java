/*
 * Creates a new ExplorationToItemMapperImpl on each get(); it takes no inputs, so the factory is
 * stateless and shared through its holder.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToItemMapperImpl;
import dagger.internal.Factory;

public final class ExplorationDefinitionEntityFactory implements Factory<ExplorationToItemMapperImpl> {
   @Override
   public final ExplorationToItemMapperImpl get() {
      ExplorationToItemMapperImpl mapper = new ExplorationToItemMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Built once by the JVM on first access to SingletonHolder, with thread-safe class
       * initialization.
       */
      public static final ExplorationDefinitionEntityFactory INSTANCE = new ExplorationDefinitionEntityFactory();
   }
}
