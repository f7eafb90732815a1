/*
 * Produces a new DestinationInformationMapper on each get(), built on an
 * ExplorationDefinitionMapper from the provider; its output type is the input of
 * DestinationInformationApiMapperFactory.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.DestinationInformationMapper;
import app.network.mapper.ExplorationDefinitionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ExplorationDefinitionApiMapperFactory implements Factory<DestinationInformationMapper> {
   /**
    * Read on each call; the factory keeps only the provider, never a mapper.
    */
   public final Provider<ExplorationDefinitionMapper> apiMapperProvider;

   public ExplorationDefinitionApiMapperFactory(Provider<ExplorationDefinitionMapper> apiMapperProvider) {
      this.apiMapperProvider = apiMapperProvider;
   }

   @Override
   public final DestinationInformationMapper get() {
      ExplorationDefinitionMapper apiMapper = this.apiMapperProvider.get();
      // Rejects a null from the provider under the name
      // explorationDefinitionApiRepresentationMapper.
      Intrinsics.checkNotNullParameter(apiMapper, "explorationDefinitionApiRepresentationMapper");
      DestinationInformationMapper mapper = new DestinationInformationMapper(apiMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
