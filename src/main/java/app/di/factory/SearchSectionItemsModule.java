/*
 * Wraps a SearchSectionItemsMapper from itemsMapperProvider in a new SearchSuggestionsMapperImpl
 * each time get() runs.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.SearchSectionItemsMapper;
import app.network.mapper.SearchSuggestionsMapperImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionItemsModule implements Factory<SearchSuggestionsMapperImpl> {
    /**
     * Consulted once per get() and never in the constructor, so creating this factory triggers no
     * mapper lookup.
     */
    public final Provider<SearchSectionItemsMapper> itemsMapperProvider;

    public SearchSectionItemsModule(Provider<SearchSectionItemsMapper> itemsMapperProvider) {
        this.itemsMapperProvider = itemsMapperProvider;
    }

    @Override
    public SearchSuggestionsMapperImpl get() {
        SearchSectionItemsMapper itemsMapper = itemsMapperProvider.get();
        // A null items mapper throws here with the name
        // "searchSectionItemsApiRepresentationMapper" instead of reaching the constructor.
        Intrinsics.checkParameterIsNotNull(itemsMapper, "searchSectionItemsApiRepresentationMapper");
        return (SearchSuggestionsMapperImpl) Preconditions.checkNotNull(new SearchSuggestionsMapperImpl(itemsMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
