/*
 * Produces a new DestinationMapper per call, constructed with a DestinationInformationMapper from
 * the provider, the type that ExplorationDefinitionApiMapperFactory produces.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.DestinationInformationMapper;
import app.network.mapper.DestinationMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationInformationApiMapperFactory implements Factory<DestinationMapper> {
   /**
    * Read on each get() and never stored as a built mapper.
    */
   public final Provider<DestinationInformationMapper> mapperProvider;

   public DestinationInformationApiMapperFactory(Provider<DestinationInformationMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final DestinationMapper get() {
      DestinationInformationMapper informationMapper = this.mapperProvider.get();
      // Null from the provider fails here under the name
      // destinationInformationApiRepresentationMapper.
      Intrinsics.checkNotNullParameter(informationMapper, "destinationInformationApiRepresentationMapper");
      DestinationMapper destinationMapper = new DestinationMapper(informationMapper);
      Preconditions.checkNotNull(destinationMapper, "Cannot return null from a non-@Nullable @Provides method");
      return destinationMapper;
   }
}
