/*
 * Creates a new IconShapeMapperImpl on each get(); the mapper has no constructor inputs, so the
 * factory keeps no state.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.IconShapeMapperImpl;
import dagger.internal.Factory;

public final class DisplayEntityFactory implements Factory<IconShapeMapperImpl> {
   @Override
   public final IconShapeMapperImpl get() {
      IconShapeMapperImpl mapper = new IconShapeMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * The JVM builds this once, when SingletonHolder is first used.
       */
      public static final DisplayEntityFactory INSTANCE = new DisplayEntityFactory();
   }
}
