/*
 * Supplies a DestinationInformationMapperImpl that wraps an ExplorationDefinitionMapper taken from
 * an injected provider. The wrapped mapper is requested inside get(), not in the constructor, so
 * this factory can exist before its dependency is first resolved, and every get() asks the
 * provider again.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.presentation.mapper.DestinationInformationMapperImpl;
import app.presentation.mapper.ExplorationDefinitionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class ExplorationDefinitionMapperFactory2 implements Factory<DestinationInformationMapperImpl> {
  public final Provider<ExplorationDefinitionMapper> mapperProvider;

  public ExplorationDefinitionMapperFactory2(
      Provider<ExplorationDefinitionMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DestinationInformationMapperImpl get() {
    ExplorationDefinitionMapper mapper = mapperProvider.get();
    // The fetched mapper is handed straight to the constructor without a null check here; only the
    // built wrapper is checked below.
    DestinationInformationMapperImpl destinationInformationMapper = new DestinationInformationMapperImpl(mapper);
    // Provide a non-@Nullable instance of type 'DestinationInformationMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(destinationInformationMapper, "Cannot return null from a non-@Nullable @Provides method");
    return destinationInformationMapper;
  }
}
