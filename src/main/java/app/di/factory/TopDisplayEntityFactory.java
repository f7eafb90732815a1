package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.ExplorationToTopDisplayMapper;
import app.search.suggestion.transformer.DisplayThreadMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class TopDisplayEntityFactory implements Factory<DisplayThreadMapperImpl> {
  public final Provider<ExplorationToTopDisplayMapper> mapperProvider;

  public TopDisplayEntityFactory(Provider<ExplorationToTopDisplayMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DisplayThreadMapperImpl get() {
    // The dependency is fetched on each get(), so its lifetime follows its own provider's scoping.
    ExplorationToTopDisplayMapper destinationToTopDisplayEntityMapper = mapperProvider.get();
    // The mapper receives its inner mapper through the constructor, so the inner one must be
    // bindable before this can be built.
    DisplayThreadMapperImpl mapper = new DisplayThreadMapperImpl(destinationToTopDisplayEntityMapper);
    // Provide a non-@Nullable instance of type 'DisplayThreadMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
