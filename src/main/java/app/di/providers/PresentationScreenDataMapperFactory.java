/*
 * Supplies a ScreenStateMapperImpl constructed with a ScreenDataMapper. get resolves the stored
 * provider on each call and wraps the result in a new state mapper, so the factory itself keeps
 * only the provider.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import mssu.mapper.ScreenDataMapper;
import mssu.mapper.ScreenStateMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentationScreenDataMapperFactory implements Factory {
   /**
    * Declared with the ScreenDataMapper type, so the concrete mapper comes from the graph's
    * binding.
    */
   public final Provider<ScreenDataMapper> domainScreenDataProvider;

   public PresentationScreenDataMapperFactory(Provider<ScreenDataMapper> domainScreenDataProvider
   ) {
      this.domainScreenDataProvider = domainScreenDataProvider;
   }

   @Override
   public Object get() {
      ScreenDataMapper domainScreenDataToPresentationScreenDataMapper = domainScreenDataProvider.get();
      ScreenStateMapperImpl mapper = new ScreenStateMapperImpl(domainScreenDataToPresentationScreenDataMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
