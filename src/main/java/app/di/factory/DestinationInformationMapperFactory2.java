package app.di.factory;

import dagger.internal.Preconditions;
import app.presentation.mapper.DestinationInformationMapper;
import app.presentation.mapper.DestinationMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DestinationInformationMapperFactory2 implements Factory<DestinationMapperImpl> {
  public final Provider<DestinationInformationMapper> mapperProvider;

  public DestinationInformationMapperFactory2(
      Provider<DestinationInformationMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DestinationMapperImpl get() {
    // The inner mapper is looked up each time; its lifetime follows its own binding.
    DestinationInformationMapper mapper = mapperProvider.get();
    // Wraps the inner mapper, so this one is only as complete as that dependency.
    DestinationMapperImpl destinationMapper = new DestinationMapperImpl(mapper);
    // Provide a non-@Nullable instance of type 'DestinationMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(destinationMapper, "Cannot return null from a non-@Nullable @Provides method");
    return destinationMapper;
  }
}
