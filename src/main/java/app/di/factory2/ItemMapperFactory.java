/*
 * Builds a new SearchHistoryListMapperImpl over a SearchItemMapper on every get(). It depends only
 * on the SearchItemMapper type, not on SearchItemMapperImpl.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.mapper.SearchHistoryListMapperImpl;
import app.search.history.mapper.SearchItemMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ItemMapperFactory implements Factory {
    public final Provider<SearchItemMapper> itemMapperProvider;

    public ItemMapperFactory(Provider<SearchItemMapper> searchItemMapper) {
        this.itemMapperProvider = searchItemMapper;
    }

    @Override
    public Object get() {
        // Fetched on each call and handed to SearchHistoryListMapperImpl as its sole constructor
        // argument.
        SearchItemMapper searchItemMapper = this.itemMapperProvider.get();
        if (searchItemMapper != null) {
            SearchHistoryListMapperImpl searchHistoryListMapperImpl = new SearchHistoryListMapperImpl(searchItemMapper);
            Preconditions.checkNotNull(searchHistoryListMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return searchHistoryListMapperImpl;
        }
        // Null throws a NullPointerException naming itemMapper.
        Intrinsics.checkNotNullParameter(null,"itemMapper");
        throw null;
    }
}
