/*
 * Builds a new SearchHistoryLocalDataStoreImpl from two DAOs, two stores, a TimeSource and two
 * mappers on every get(). All seven providers are called first, then each result is checked in the
 * constructor's parameter order, and the first null throws a NullPointerException naming it. Only
 * when every check passes is the data store constructed, with the arguments in that same order.
 */
package app.di.factory2;

import app.common.result.TimeSource;
import dagger.internal.Preconditions;
import app.search.history2.SearchHistoryLocalDataStoreImpl;
import app.data.dao.OcularEventStore;
import app.data.dao.SearchHistoryDao;
import app.data.dao.SearchHistoryStore;
import app.data.dao.SearchSuggestionItemDao;
import app.data.mapping.DisplayTemplateMapper;
import app.search.suggestion.transformer.SearchResultsMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepositoryFactory implements Factory {
    /**
     * Fields are not declared in constructor order; the OcularEventStore provider listed first is
     * the fourth parameter and the fourth data store argument.
     */
    public final Provider<OcularEventStore> ocularOnClickEventDaoProvider;
    /**
     * Holds the SearchHistoryStore provider, which is passed third.
     */
    public final Provider<SearchHistoryStore> destinationDaoProvider;
    public final Provider<DisplayTemplateMapper> searchDisplayMapperProvider;
    public final Provider<SearchResultsMapper> searchHistoryTransformerProvider;
    public final Provider<SearchHistoryDao> searchHistoryDaoProvider;
    public final Provider<SearchSuggestionItemDao> searchSuggestionSectionItemDaoProvider;
    /**
     * TimeSource provider, fifth in both the constructor and the data store arguments.
     */
    public final Provider<TimeSource> timeProviderProvider;

    /**
     * The parameter order here sets the order get() uses for resolving, checking and passing
     * arguments; keep all three in step when adding a dependency.
     */
    public SearchRepositoryFactory(Provider<SearchHistoryDao> searchHistoryDao, Provider<SearchSuggestionItemDao> searchSuggestionItemDao, Provider<SearchHistoryStore> destinationDao, Provider<OcularEventStore> ocularOnClickEventDao, Provider<TimeSource> timeProvider, Provider<DisplayTemplateMapper> searchDisplayToEntityMapper, Provider<SearchResultsMapper> searchHistoryTransformer) {
        this.searchHistoryDaoProvider = searchHistoryDao;
        this.searchSuggestionSectionItemDaoProvider = searchSuggestionItemDao;
        this.destinationDaoProvider = destinationDao;
        this.ocularOnClickEventDaoProvider = ocularOnClickEventDao;
        this.timeProviderProvider = timeProvider;
        this.searchDisplayMapperProvider = searchDisplayToEntityMapper;
        this.searchHistoryTransformerProvider = searchHistoryTransformer;
    }

    @Override
    public Object get() {
        // Each provider is called exactly once per get(), before any check, so a null later in the
        // list still lets the earlier objects be created.
        SearchHistoryDao searchHistoryDao = this.searchHistoryDaoProvider.get();
        SearchSuggestionItemDao searchSuggestionItemDao = this.searchSuggestionSectionItemDaoProvider.get();
        SearchHistoryStore searchHistoryEntryDaoWrapper = this.destinationDaoProvider.get();
        OcularEventStore ocularEventDao = this.ocularOnClickEventDaoProvider.get();
        TimeSource timeProvider = this.timeProviderProvider.get();
        DisplayTemplateMapper displayTemplateMapper = this.searchDisplayMapperProvider.get();
        SearchResultsMapper searchResultsMapper = this.searchHistoryTransformerProvider.get();
        // Example: with searchHistoryDao non-null and searchSuggestionItemDao null, this branch is
        // skipped and the next one throws, naming searchSuggestionSectionItemDao.
        if (searchHistoryDao == null) {
            Intrinsics.checkNotNullParameter(null,"searchHistoryDao");
            throw null;
        } else if (searchSuggestionItemDao == null) {
            Intrinsics.checkNotNullParameter(null,"searchSuggestionSectionItemDao");
            throw null;
        } else if (searchHistoryEntryDaoWrapper == null) {
            Intrinsics.checkNotNullParameter(null,"destinationDao");
            throw null;
        } else if (ocularEventDao == null) {
            Intrinsics.checkNotNullParameter(null,"ocularOnClickEventDao");
            throw null;
        } else if (timeProvider == null) {
            Intrinsics.checkNotNullParameter(null,"timeProvider");
            throw null;
        } else if (displayTemplateMapper == null) {
            Intrinsics.checkNotNullParameter(null,"searchDisplayToSearchDisplayEntityMapper");
            // The last dependency is tested for non-null, so the data store is built only after
            // the six preceding null cases have each been ruled out.
            throw null;
        } else if (searchResultsMapper != null) {
            SearchHistoryLocalDataStoreImpl searchHistoryDataStoreImpl = new SearchHistoryLocalDataStoreImpl(searchHistoryDao, searchSuggestionItemDao, searchHistoryEntryDaoWrapper, ocularEventDao, timeProvider, displayTemplateMapper, searchResultsMapper);
            Preconditions.checkNotNull(searchHistoryDataStoreImpl, "Cannot return null from a non-@Nullable @Provides method");
            return searchHistoryDataStoreImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"searchHistoryItemAndChildrenToSearchSectionItemTransformer");
            throw null;
        }
    }
}
