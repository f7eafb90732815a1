/*
 * Builds a new ExplorationDefinitionEntityMapperImpl each get(), handing it the
 * ExplorationToDataMapper read from the injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToDataMapper;
import app.search.suggestion.transformer.ExplorationDefinitionEntityMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationExplorationMapperFactory implements Factory<ExplorationDefinitionEntityMapperImpl> {
   /**
    * Holds the single dependency; it is read on each call rather than cached, so every later
    * mapper gets whatever the binding currently provides.
    */
   public final Provider<ExplorationToDataMapper> destinationMapperProvider;

   public DestinationExplorationMapperFactory(Provider<ExplorationToDataMapper> destinationMapperProvider) {
      this.destinationMapperProvider = destinationMapperProvider;
   }

   @Override
   public final ExplorationDefinitionEntityMapperImpl get() {
      ExplorationToDataMapper destinationMapper = this.destinationMapperProvider.get();
      // A null dependency stops construction here, reported as
      // destinationToExplorationDefinitionEntityMapper.
      Intrinsics.checkNotNullParameter(destinationMapper, "destinationToExplorationDefinitionEntityMapper");
      ExplorationDefinitionEntityMapperImpl mapper = new ExplorationDefinitionEntityMapperImpl(destinationMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
