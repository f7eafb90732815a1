/*
 * Supplies a ScreenDataMapperImpl built around a DestinationMapper. The provider is kept as given
 * and resolved once per get call, so every call returns a new mapper wrapping whatever
 * DestinationMapper the provider yields.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import mssu.mapper.ScreenDataMapperImpl;
import app.presentation.mapper.DestinationMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresentationDestinationMapperFactory implements Factory {
   public final Provider<DestinationMapper> domainDestinationProvider;

   public PresentationDestinationMapperFactory(
         Provider<DestinationMapper> domainDestinationProvider) {
      this.domainDestinationProvider = domainDestinationProvider;
   }

   @Override
   public Object get() {
      DestinationMapper domainDestinationToPresentationDestinationMapper = domainDestinationProvider.get();
      ScreenDataMapperImpl mapper = new ScreenDataMapperImpl(domainDestinationToPresentationDestinationMapper);
      // Throws NullPointerException with this message on a null reference.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
