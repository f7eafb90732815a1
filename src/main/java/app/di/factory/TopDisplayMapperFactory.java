/*
 * Assembles an ExplorationDefinitionMapperImpl from a TopDisplayMapper and a CriteriaMapper, both
 * fetched from providers at get() time. The factory holds only the providers, so every get()
 * builds a new mapper around whatever instances those providers return at that moment.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.presentation.mapper.CriteriaMapper;
import app.presentation.mapper.ExplorationDefinitionMapperImpl;
import app.presentation.mapper.TopDisplayMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class TopDisplayMapperFactory implements Factory<ExplorationDefinitionMapperImpl> {
  public final Provider<TopDisplayMapper> topDisplayMapperProvider;

  public final Provider<CriteriaMapper> criteriaMapperProvider;

  public TopDisplayMapperFactory(Provider<TopDisplayMapper> topDisplayMapperProvider,
      Provider<CriteriaMapper> criteriaMapperProvider) {
    this.topDisplayMapperProvider = topDisplayMapperProvider;
    this.criteriaMapperProvider = criteriaMapperProvider;
  }

  @Override
  public ExplorationDefinitionMapperImpl get() {
    // The top display mapper is fetched first and the criteria mapper second, the same order in
    // which the constructor below takes them; swapping them would hand each collaborator to the
    // wrong parameter.
    TopDisplayMapper domainTopDisplayToPresentationTopDisplayMapper = topDisplayMapperProvider.get();
    CriteriaMapper domainCriteriaToPresentationCriteriaMapper = criteriaMapperProvider.get();
    ExplorationDefinitionMapperImpl mapper = new ExplorationDefinitionMapperImpl(domainTopDisplayToPresentationTopDisplayMapper, domainCriteriaToPresentationCriteriaMapper);
    // Provide a non-@Nullable instance of type 'ExplorationDefinitionMapperImpl' from a @Provides method.
    Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    return mapper;
  }
}
