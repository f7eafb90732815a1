/*
 * Builds a SearchResultsMapperImpl from a DisplayTemplateRecordMapper and an
 * ExplorationDefinitionMapper drawn from two providers. It takes the same inputs, with the same
 * null-check names, as the SearchSectionsMapperImpl factory, but it constructs a results mapper
 * instead.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.DisplayTemplateRecordMapper;
import app.data.mapping.ExplorationDefinitionMapper;
import app.search.suggestion.transformer.SearchResultsMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEntityModule implements Factory<SearchResultsMapperImpl> {
    public final Provider<DisplayTemplateRecordMapper> searchDisplayMapperProvider;
    public final Provider<ExplorationDefinitionMapper> destinationMapperProvider;

    public SearchEntityModule(Provider<DisplayTemplateRecordMapper> searchDisplayMapperProvider, Provider<ExplorationDefinitionMapper> destinationMapperProvider) {
        this.searchDisplayMapperProvider = searchDisplayMapperProvider;
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public SearchResultsMapperImpl get() {
        DisplayTemplateRecordMapper searchDisplayMapper = searchDisplayMapperProvider.get();
        ExplorationDefinitionMapper destinationMapper = destinationMapperProvider.get();
        // The display mapper is checked first, so when both are null the exception names
        // "searchDisplayEntityToSearchDisplayMapper".
        Intrinsics.checkParameterIsNotNull(searchDisplayMapper, "searchDisplayEntityToSearchDisplayMapper");
        Intrinsics.checkParameterIsNotNull(destinationMapper, "destinationEntityAndChildrenToDestinationMapper");
        // The display mapper goes first and the exploration mapper second in the constructor call,
        // and each get() yields a new mapper.
        return (SearchResultsMapperImpl) Preconditions.checkNotNull(new SearchResultsMapperImpl(searchDisplayMapper, destinationMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
