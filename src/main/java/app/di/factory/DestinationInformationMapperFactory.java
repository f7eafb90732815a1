package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapper;
import app.lorlaza.mapper.DestinationInformationDomainMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DestinationInformationDomainMapper over the exploration definition mapper. A new instance
 * is created on each get() call.
 */
public final class DestinationInformationMapperFactory implements Factory<DestinationInformationDomainMapper> {
   public final Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider;

   public DestinationInformationMapperFactory(Provider<DataExplorationDefinitionToDomainExplorationDefinitionMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final DestinationInformationDomainMapper get() {
      DataExplorationDefinitionToDomainExplorationDefinitionMapper informationMapper = this.mapperProvider.get();
      // Throws with the named parameter when the provider yields null.
      Intrinsics.checkNotNullParameter(informationMapper, "destinationInformationToDestinationInformationMapper");
      DestinationInformationDomainMapper mapper = new DestinationInformationDomainMapper(informationMapper);
      // Guards the non-null contract of the provide method.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
