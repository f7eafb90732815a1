/*
 * Builds a new DestinationUrlEntityMapperImpl on every get(), passing it the
 * ExplorationToStepsMapper from the injected provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToStepsMapper;
import app.search.suggestion.transformer.DestinationUrlEntityMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationUrlMapperFactory implements Factory<DestinationUrlEntityMapperImpl> {
   /**
    * Read on each call; the factory holds only this provider, never a built mapper.
    */
   public final Provider<ExplorationToStepsMapper> entityMapperProvider;

   public DestinationUrlMapperFactory(Provider<ExplorationToStepsMapper> entityMapperProvider) {
      this.entityMapperProvider = entityMapperProvider;
   }

   @Override
   public final DestinationUrlEntityMapperImpl get() {
      ExplorationToStepsMapper entityMapper = this.entityMapperProvider.get();
      // A null mapper from the provider is rejected here, named
      // destinationToDestinationUrlEntityMapper.
      Intrinsics.checkNotNullParameter(entityMapper, "destinationToDestinationUrlEntityMapper");
      DestinationUrlEntityMapperImpl mapper = new DestinationUrlEntityMapperImpl(entityMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
