package app.di.factory;

import dagger.internal.Preconditions;
import app.lorlaza.mapper.DataDisplayToDomainDisplayMapper;
import app.lorlaza.mapper.DomainExplorationDefinitionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DomainExplorationDefinitionMapper over the display mapper. A new instance is created on
 * each get() call.
 */
public final class DataExplorationDefinitionMapperFactory implements Factory<DomainExplorationDefinitionMapper> {
   public final Provider<DataDisplayToDomainDisplayMapper> mapperProvider;

   public DataExplorationDefinitionMapperFactory(Provider<DataDisplayToDomainDisplayMapper> mapperProvider) {
      this.mapperProvider = mapperProvider;
   }

   @Override
   public final DomainExplorationDefinitionMapper get() {
      DataDisplayToDomainDisplayMapper displayMapper = this.mapperProvider.get();
      // Throws with the named parameter when the provider yields null.
      Intrinsics.checkNotNullParameter(displayMapper, "dataExplorationDefinitionToDomainExplorationDefinitionMapper");
      DomainExplorationDefinitionMapper mapper = new DomainExplorationDefinitionMapper(displayMapper);
      // Guards the non-null contract of the provide method.
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
