/*
 * Produces the destination-information mapper on top of a
 * DataExplorationDefinitionToDomainExplorationDefinitionMapper supplied by a provider; this
 * factory and DestinationInformationMapperFactory build the same type from the same dependency
 * type.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapper;
import app.lorlaza.mapper.DataDestinationInformationToDomainDestinationInformationMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DataDestinationInformationToDomainDestinationInformationMapperImpl over the display mapper. A new instance is created on
 * each get() call.
 */
public final class DataExplorationDefinitionMapperFactory implements Factory<DataDestinationInformationToDomainDestinationInformationMapperImpl> {
   /**
    * The only dependency, read once per get() and passed straight into the new mapper's
    * constructor.
    */
   public final Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider;

   public DataExplorationDefinitionMapperFactory(Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final DataDestinationInformationToDomainDestinationInformationMapperImpl get() {
      DataExplorationDefinitionToDomainExplorationDefinitionMapper displayMapper = this.mapperProvider.get();
      // A null from the provider fails here, reported under the name
      // dataExplorationDefinitionToDomainExplorationDefinitionMapper, so no mapper is built around
      // null.
      Intrinsics.checkNotNullParameter(displayMapper, "dataExplorationDefinitionToDomainExplorationDefinitionMapper");
      DataDestinationInformationToDomainDestinationInformationMapperImpl mapper = new DataDestinationInformationToDomainDestinationInformationMapperImpl(displayMapper);
      // Uses the Dagger failure message for a provides method that is not marked nullable.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
