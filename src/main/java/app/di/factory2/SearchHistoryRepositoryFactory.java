/*
 * Resolves a SearchHistoryLocalDataStore, a SearchItemMapper and a SearchResultMapper, rejects the
 * first null in that order, and builds a new SearchHistoryRepositoryImpl from them on every get().
 * All three are resolved before any check, so a failing call still creates the other two.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.domain.mapper.SearchResultMapper;
import app.search.history.data.SearchHistoryLocalDataStore;
import app.search.history.data.SearchHistoryRepositoryImpl;
import app.search.history.mapper.SearchItemMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryRepositoryFactory implements Factory {
    /**
     * The SearchResultMapper provider is declared first but is the last constructor parameter and
     * the last repository argument.
     */
    public final Provider<SearchResultMapper> localDataStoreErrorMapperProvider;
    public final Provider<SearchItemMapper> searchItemMapperProvider;
    public final Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStoreProvider;

    public SearchHistoryRepositoryFactory(Provider<SearchHistoryLocalDataStore> searchHistoryLocalDataStore, Provider<SearchItemMapper> searchItemMapper, Provider<SearchResultMapper> localDataStoreErrorMapper) {
        this.searchHistoryLocalDataStoreProvider = searchHistoryLocalDataStore;
        this.searchItemMapperProvider = searchItemMapper;
        this.localDataStoreErrorMapperProvider = localDataStoreErrorMapper;
    }

    @Override
    public Object get() {
        SearchHistoryLocalDataStore cacheDataStore = this.searchHistoryLocalDataStoreProvider.get();
        SearchItemMapper searchItemMapper = this.searchItemMapperProvider.get();
        SearchResultMapper cacheErrorMapper = this.localDataStoreErrorMapperProvider.get();
        // Example: if only the SearchResultMapper is null, both earlier checks pass and the
        // exception names localDataStoreErrorToSearchHistoryErrorMapper.
        if (cacheDataStore == null) {
            Intrinsics.checkNotNullParameter(null,"searchHistoryLocalDataStore");
            throw null;
        } else if (searchItemMapper == null) {
            Intrinsics.checkNotNullParameter(null,"searchItemToSearchItemMapper");
            throw null;
        } else if (cacheErrorMapper != null) {
            // Arguments follow the constructor order: the store, then the item mapper, then the
            // error mapper.
            SearchHistoryRepositoryImpl searchHistoryRepositoryImpl = new SearchHistoryRepositoryImpl(cacheDataStore, searchItemMapper, cacheErrorMapper);
            Preconditions.checkNotNull(searchHistoryRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
            return searchHistoryRepositoryImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"localDataStoreErrorToSearchHistoryErrorMapper");
            throw null;
        }
    }
}
