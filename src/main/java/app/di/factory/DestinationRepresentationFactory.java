package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ClickableUIElementMapper;
import app.network.mapper.DestinationMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class DestinationRepresentationFactory implements Factory<ClickableUIElementMapper> {
  public final Provider<DestinationMapper> mapperProvider;

  public DestinationRepresentationFactory(Provider<DestinationMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ClickableUIElementMapper get() {
    // The destination mapper is resolved on each get() and passed into the new mapper.
    DestinationMapper destinationApiRepresentationMapper = mapperProvider.get();
    // Construction needs the destination mapper, so that binding must be available wherever this
    // one is.
    ClickableUIElementMapper mapper = new ClickableUIElementMapper(destinationApiRepresentationMapper);
    // Provide a non-@Nullable instance of type 'ClickableUIElementMapper' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
