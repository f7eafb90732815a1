/*
 * Builds a SearchSuggestionLocalDataStoreImpl from six DAO or store objects and twelve mappers,
 * eighteen dependencies in all, each held as a provider. Nothing is fetched when the factory is
 * constructed; every get() call queries all eighteen providers in turn and hands the results to
 * the local data store constructor in a fixed order. Because each get() builds a fresh data store,
 * callers do not share one through this factory.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.data.dao.SearchCounterDao;
import app.data.dao.SearchCounterStore;
import app.data.dao.SearchHistoryStore;
import app.data.dao.SearchSectionDao;
import app.data.dao.SearchSuggestionItemDao;
import app.data.dao.SearchSuggestionsDao;
import app.search.history2.SearchSuggestionLocalDataStoreImpl;
import app.search.suggestion.transformer.ConceptMetadataMapper;
import app.search.suggestion.transformer.CriteriaEntityMapper;
import app.search.suggestion.transformer.DestinationEntityMapper;
import app.search.suggestion.transformer.DestinationUrlEntityMapper;
import app.search.suggestion.transformer.DisplayThreadMapper;
import app.search.suggestion.transformer.ExplorationDefinitionEntityMapper;
import app.search.suggestion.transformer.SearchDisplayEntityMapper;
import app.search.suggestion.transformer.SearchDisplayPageMapper;
import app.search.suggestion.transformer.SearchSectionsMapper;
import app.search.suggestion.transformer.SectionedResultsMapper;
import app.search.suggestion.transformer.ThreadDetailMapper;
import app.search.suggestion.transformer.ThreadSummaryMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds no state beyond the eighteen provider references assigned once in the constructor, so one
 * factory can serve any number of get() calls.
 */
public final class SearchSuggestionsFactory implements Factory {

    /**
     * First of the six data-access dependencies; the first six fields feed the first six
     * constructor arguments of the local data store.
     */
    public final Provider<SearchCounterStore> searchSuggestionListDao;

    public final Provider<SearchCounterDao> searchSuggestionSectionAndSectionItemJoinDao;

    public final Provider<SearchSuggestionsDao> searchSuggestionsDao;

    public final Provider<SearchSectionDao> searchSuggestionSectionDao;

    public final Provider<SearchSuggestionItemDao> searchSuggestionSectionItemDao;

    /**
     * Last data-access dependency, the SearchHistoryStore from app.data.dao;
     * SearchSectionRepositoryFactory uses a different SearchHistoryStore from
     * app.search.repository, so the two imports must not be mixed up.
     */
    public final Provider<SearchHistoryStore> destinationDao;

    /**
     * From here on the twelve fields are mappers from the transformer package, passed as arguments
     * seven through eighteen in this same order.
     */
    public final Provider<SearchSectionsMapper> searchSectionEntityAndChildrenToSearchSectionTransformer;

    public final Provider<SectionedResultsMapper> searchSectionToSearchListEntityTransformer;

    public final Provider<ThreadSummaryMapper> searchSectionToSearchSectionEntityTransformer;

    public final Provider<ThreadDetailMapper> searchSectionToSearchSectionItemEntityTransformer;

    /**
     * Fifth mapper and eleventh argument overall; like every field here it is read only when get()
     * runs.
     */
    public final Provider<SearchDisplayEntityMapper> searchSectionToSearchDisplayEntityTransformer;

    public final Provider<SearchDisplayPageMapper> searchSectionToSearchSectionAndSectionItemJoinEntityTransformer;

    /**
     * DestinationEntityMapper and DestinationUrlEntityMapper are distinct types passed side by
     * side as arguments thirteen and fourteen.
     */
    public final Provider<DestinationEntityMapper> searchSectionToDestinationEntityTransformer;

    public final Provider<DestinationUrlEntityMapper> searchSectionToDestinationUrlEntityTransformer;

    public final Provider<ExplorationDefinitionEntityMapper> searchSectionToExplorationDefinitionEntityTransformer;

    public final Provider<DisplayThreadMapper> searchSectionToTopDisplayEntityTransformer;

    public final Provider<CriteriaEntityMapper> searchSectionToCriteriaEntityTransformer;

    /**
     * Last provider and last constructor argument; adding a dependency means a new field, a
     * constructor parameter, an assignment and a matching argument in get(), all in the same
     * position.
     */
    public final Provider<ConceptMetadataMapper> searchSectionToOcularOnClickEventEntityTransformer;

    /**
     * Stores the providers without calling them and checks none for null, so a null provider only
     * fails later, with a NullPointerException inside get().
     */
    public SearchSuggestionsFactory(
            Provider<SearchCounterStore> searchSuggestionListDao,
            Provider<SearchCounterDao> searchSuggestionSectionAndSectionItemJoinDao,
            Provider<SearchSuggestionsDao> searchSuggestionsDao,
            Provider<SearchSectionDao> searchSuggestionSectionDao,
            Provider<SearchSuggestionItemDao> searchSuggestionSectionItemDao,
            Provider<SearchHistoryStore> destinationDao,
            Provider<SearchSectionsMapper> searchSectionEntityAndChildrenToSearchSectionTransformer,
            Provider<SectionedResultsMapper> searchSectionToSearchListEntityTransformer,
            Provider<ThreadSummaryMapper> searchSectionToSearchSectionEntityTransformer,
            Provider<ThreadDetailMapper> searchSectionToSearchSectionItemEntityTransformer,
            Provider<SearchDisplayEntityMapper> searchSectionToSearchDisplayEntityTransformer,
            Provider<SearchDisplayPageMapper> searchSectionToSearchSectionAndSectionItemJoinEntityTransformer,
            Provider<DestinationEntityMapper> searchSectionToDestinationEntityTransformer,
            Provider<DestinationUrlEntityMapper> searchSectionToDestinationUrlEntityTransformer,
            Provider<ExplorationDefinitionEntityMapper> searchSectionToExplorationDefinitionEntityTransformer,
            Provider<DisplayThreadMapper> searchSectionToTopDisplayEntityTransformer,
            Provider<CriteriaEntityMapper> searchSectionToCriteriaEntityTransformer,
            Provider<ConceptMetadataMapper> searchSectionToOcularOnClickEventEntityTransformer) {
        // Assignments mirror the parameter list one to one, and each final field is set exactly
        // once here.
        this.searchSuggestionListDao = searchSuggestionListDao;
        this.searchSuggestionSectionAndSectionItemJoinDao = searchSuggestionSectionAndSectionItemJoinDao;
        this.searchSuggestionsDao = searchSuggestionsDao;
        this.searchSuggestionSectionDao = searchSuggestionSectionDao;
        this.searchSuggestionSectionItemDao = searchSuggestionSectionItemDao;
        this.destinationDao = destinationDao;
        this.searchSectionEntityAndChildrenToSearchSectionTransformer = searchSectionEntityAndChildrenToSearchSectionTransformer;
        this.searchSectionToSearchListEntityTransformer = searchSectionToSearchListEntityTransformer;
        this.searchSectionToSearchSectionEntityTransformer = searchSectionToSearchSectionEntityTransformer;
        this.searchSectionToSearchSectionItemEntityTransformer = searchSectionToSearchSectionItemEntityTransformer;
        this.searchSectionToSearchDisplayEntityTransformer = searchSectionToSearchDisplayEntityTransformer;
        this.searchSectionToSearchSectionAndSectionItemJoinEntityTransformer = searchSectionToSearchSectionAndSectionItemJoinEntityTransformer;
        this.searchSectionToDestinationEntityTransformer = searchSectionToDestinationEntityTransformer;
        this.searchSectionToDestinationUrlEntityTransformer = searchSectionToDestinationUrlEntityTransformer;
        this.searchSectionToExplorationDefinitionEntityTransformer = searchSectionToExplorationDefinitionEntityTransformer;
        this.searchSectionToTopDisplayEntityTransformer = searchSectionToTopDisplayEntityTransformer;
        this.searchSectionToCriteriaEntityTransformer = searchSectionToCriteriaEntityTransformer;
        this.searchSectionToOcularOnClickEventEntityTransformer = searchSectionToOcularOnClickEventEntityTransformer;
    }

    @Override
    public Object get() {
        // Arguments are evaluated top to bottom, so the DAO providers run before any mapper
        // provider; if one throws, the remaining ones are not called and no data store is built.
        // For example, an exception from the sixth provider leaves all twelve mapper providers
        // untouched.
        SearchSuggestionLocalDataStoreImpl instance = new SearchSuggestionLocalDataStoreImpl(
                searchSuggestionListDao.get(),
                searchSuggestionSectionAndSectionItemJoinDao.get(),
                searchSuggestionsDao.get(),
                searchSuggestionSectionDao.get(),
                searchSuggestionSectionItemDao.get(),
                destinationDao.get(),
                searchSectionEntityAndChildrenToSearchSectionTransformer.get(),
                searchSectionToSearchListEntityTransformer.get(),
                searchSectionToSearchSectionEntityTransformer.get(),
                searchSectionToSearchSectionItemEntityTransformer.get(),
                searchSectionToSearchDisplayEntityTransformer.get(),
                searchSectionToSearchSectionAndSectionItemJoinEntityTransformer.get(),
                searchSectionToDestinationEntityTransformer.get(),
                searchSectionToDestinationUrlEntityTransformer.get(),
                searchSectionToExplorationDefinitionEntityTransformer.get(),
                searchSectionToTopDisplayEntityTransformer.get(),
                searchSectionToCriteriaEntityTransformer.get(),
                searchSectionToOcularOnClickEventEntityTransformer.get());
        // checkNotNull throws NullPointerException with this message for a null value; a result of
        // new is never null, so the call returns normally here.
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

}
