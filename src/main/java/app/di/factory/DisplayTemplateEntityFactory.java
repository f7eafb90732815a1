/*
 * Returns a new PlaceholderTypeMapperImpl per get(); with no inputs, the factory is stateless and
 * reachable through its holder instance.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.PlaceholderTypeMapperImpl;
import dagger.internal.Factory;

public final class DisplayTemplateEntityFactory implements Factory<PlaceholderTypeMapperImpl> {
   @Override
   public final PlaceholderTypeMapperImpl get() {
      PlaceholderTypeMapperImpl mapper = new PlaceholderTypeMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Initialized once by the JVM on first use of SingletonHolder, which class initialization
       * rules make thread-safe.
       */
      public static final DisplayTemplateEntityFactory INSTANCE = new DisplayTemplateEntityFactory();
   }
}
