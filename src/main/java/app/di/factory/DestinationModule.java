/*
 * Assembles a SearchSectionsMapperImpl from two mappers, a DisplayTemplateRecordMapper and an
 * ExplorationDefinitionMapper. Both providers are queried on each get(), both results are
 * null-checked, and they are then passed to the constructor in that order.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.mapping.DisplayTemplateRecordMapper;
import app.data.mapping.ExplorationDefinitionMapper;
import app.search.suggestion.transformer.SearchSectionsMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationModule implements Factory<SearchSectionsMapperImpl> {
    public final Provider<DisplayTemplateRecordMapper> searchDisplayMapperProvider;
    public final Provider<ExplorationDefinitionMapper> destinationMapperProvider;

    /**
     * The first provider feeds the constructor's first argument in get(), and the second feeds the
     * second.
     */
    public DestinationModule(Provider<DisplayTemplateRecordMapper> searchDisplayMapperProvider,
                             Provider<ExplorationDefinitionMapper> destinationMapperProvider) {
        this.searchDisplayMapperProvider = searchDisplayMapperProvider;
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override
    public SearchSectionsMapperImpl get() {
        DisplayTemplateRecordMapper searchDisplayMapper = searchDisplayMapperProvider.get();
        ExplorationDefinitionMapper destinationMapper = destinationMapperProvider.get();
        // Both values are fetched before either check, so a null display mapper still lets the
        // second provider's get() run before the exception.
        Intrinsics.checkParameterIsNotNull(searchDisplayMapper, "searchDisplayEntityToSearchDisplayMapper");
        Intrinsics.checkParameterIsNotNull(destinationMapper, "destinationEntityAndChildrenToDestinationMapper");
        return (SearchSectionsMapperImpl) Preconditions.checkNotNull(new SearchSectionsMapperImpl(searchDisplayMapper, destinationMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
