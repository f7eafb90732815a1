/*
 * Builds a new ExplorationDefinitionMapperImpl on every get(), passing in the
 * ExplorationCriteriaMapper supplied by the provider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationCriteriaMapper;
import app.data.mapping.ExplorationDefinitionMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ExplorationDefinitionMapperFactory implements Factory<ExplorationDefinitionMapperImpl> {
   /**
    * The only dependency; it is queried on each call, so this factory caches nothing.
    */
   public final Provider<ExplorationCriteriaMapper> explorationMapperProvider;

   public ExplorationDefinitionMapperFactory(Provider<ExplorationCriteriaMapper> explorationMapperProvider) {
      this.explorationMapperProvider = explorationMapperProvider;
   }

   @Override
   public final ExplorationDefinitionMapperImpl get() {
      ExplorationCriteriaMapper explorationMapper = this.explorationMapperProvider.get();
      // A null criteria mapper is reported under
      // explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper before construction.
      Intrinsics.checkNotNullParameter(explorationMapper, "explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper");
      ExplorationDefinitionMapperImpl mapper = new ExplorationDefinitionMapperImpl(explorationMapper);
      // Dagger guard on the built mapper, using the message for a provides method not marked
      // nullable.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
