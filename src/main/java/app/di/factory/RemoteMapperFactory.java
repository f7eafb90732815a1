/*
 * Returns a new SearchTemplateMapperImpl on each get(); the mapper takes no inputs, so the factory
 * holds no state.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.SearchTemplateMapperImpl;
import dagger.internal.Factory;

public final class RemoteMapperFactory implements Factory<SearchTemplateMapperImpl> {
   @Override
   public final SearchTemplateMapperImpl get() {
      SearchTemplateMapperImpl mapper = new SearchTemplateMapperImpl();
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }

   // Holds the shared instance of this stateless factory.
   public static final class SingletonHolder {
      /**
       * Created once, lazily, when SingletonHolder is first accessed.
       */
      public static final RemoteMapperFactory INSTANCE = new RemoteMapperFactory();
   }
}
