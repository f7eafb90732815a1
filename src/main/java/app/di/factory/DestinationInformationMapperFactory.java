/*
 * Follows the same construction as DataExplorationDefinitionMapperFactory: both turn a
 * DataExplorationDefinitionToDomainExplorationDefinitionMapper into the same mapper type, and they
 * differ only in the parameter name used in the null check.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapper;
import app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DataDestinationInformationToDomainDestinationInformationMapperImpl over the exploration definition mapper. A new instance
 * is created on each get() call.
 */
public final class DestinationInformationMapperFactory implements Factory<DataDestinationInformationToDomainDestinationInformationMapperImpl> {
   /**
    * Read once per get() and passed to the constructor; this factory does not cache it.
    */
   public final Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider;

   public DestinationInformationMapperFactory(Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final DataDestinationInformationToDomainDestinationInformationMapperImpl get() {
      DataExplorationDefinitionToDomainExplorationDefinitionMapper informationMapper = this.mapperProvider.get();
      // Reports a null dependency under the name
      // destinationInformationToDestinationInformationMapper, which tells a failure from this
      // factory apart from its twin.
      Intrinsics.checkNotNullParameter(informationMapper, "destinationInformationToDestinationInformationMapper");
      DataDestinationInformationToDomainDestinationInformationMapperImpl mapper = new DataDestinationInformationToDomainDestinationInformationMapperImpl(informationMapper);
      // Dagger guard for a provides method not marked nullable; the mapper is returned as the
      // concrete Impl type.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
