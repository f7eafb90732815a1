/*
 * Creates a new ExplorationToStepsMapperImpl on each get(); with no inputs, the factory needs no
 * fields and is shared through its holder.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToStepsMapperImpl;
import dagger.internal.Factory;

public final class EmptyEntityFactory implements Factory<ExplorationToStepsMapperImpl> {
   @Override
   public final ExplorationToStepsMapperImpl get() {
      ExplorationToStepsMapperImpl mapper = new ExplorationToStepsMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created lazily and once, on first access to SingletonHolder.
       */
      public static final EmptyEntityFactory INSTANCE = new EmptyEntityFactory();
   }
}
