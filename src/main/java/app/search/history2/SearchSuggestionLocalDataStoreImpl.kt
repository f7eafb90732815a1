/*
 * Stores search sections for a criteria and streams them back as domain objects. insertSections
 * runs each mapper over the sections, sums the sizes of the resulting entity lists, and hands them
 * all to SearchSuggestionsDao.replaceAll under the criteria key. observeSections asks the same DAO
 * for the nested section, item and destination stream under that key. CriteriaSuggestionFlow maps
 * each emission back to SearchSection values. Both methods derive the key the same way, so a read
 * sees what a write stored for the same criteria.
 */
package app.search.history2

import search.model.SearchSection
import app.search.repository.SearchSectionStore
import search.section.SearchCriteria
import app.common.result.Result
import app.common.result.Success
import app.data.dao.SearchCounterDao
import app.data.dao.SearchCounterStore
import app.data.dao.SearchHistoryStore
import app.data.dao.SearchSectionDao
import app.data.dao.SearchSuggestionItemDao
import app.data.dao.SearchSuggestionsDao
import app.data.entity.SearchSectionEntity
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchSectionItemEntityAndChildren
import app.search.suggestion.transformer.ConceptMetadataMapper
import app.search.suggestion.transformer.CriteriaEntityMapper
import app.search.suggestion.transformer.DestinationEntityMapper
import app.search.suggestion.transformer.DestinationUrlEntityMapper
import app.search.suggestion.transformer.DisplayThreadMapper
import app.search.suggestion.transformer.ExplorationDefinitionEntityMapper
import app.search.suggestion.transformer.SearchDisplayEntityMapper
import app.search.suggestion.transformer.SearchDisplayPageMapper
import app.search.suggestion.transformer.SearchSectionsMapper
import app.search.suggestion.transformer.SectionedResultsMapper
import app.search.suggestion.transformer.ThreadDetailMapper
import app.search.suggestion.transformer.ThreadSummaryMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The section, item and destination DAOs are only passed on to SearchSuggestionsDao, which runs
 * the queries. The mappers convert between SearchSection and the entity types in each direction.
 */
internal class SearchSuggestionLocalDataStoreImpl(
    private val searchSuggestionListDao: SearchCounterStore,
    private val searchSuggestionSectionAndSectionItemJoinDao: SearchCounterDao,
    private val searchSuggestionsDao: SearchSuggestionsDao,
    private val searchSuggestionSectionDao: SearchSectionDao,
    private val searchSuggestionSectionItemDao: SearchSuggestionItemDao,
    private val destinationDao: SearchHistoryStore,
    private val searchSectionEntityAndChildrenToSearchSectionTransformer: SearchSectionsMapper,
    private val searchSectionToSearchListEntityTransformer: SectionedResultsMapper,
    private val searchSectionToSearchSectionEntityTransformer: ThreadSummaryMapper,
    private val searchSectionToSearchSectionItemEntityTransformer: ThreadDetailMapper,
    private val searchSectionToSearchDisplayEntityTransformer: SearchDisplayEntityMapper,
    private val searchSectionToSearchSectionAndSectionItemJoinEntityTransformer: SearchDisplayPageMapper,
    private val searchSectionToDestinationEntityTransformer: DestinationEntityMapper,
    private val searchSectionToDestinationUrlEntityTransformer: DestinationUrlEntityMapper,
    private val searchSectionToExplorationDefinitionEntityTransformer: ExplorationDefinitionEntityMapper,
    private val searchSectionToTopDisplayEntityTransformer: DisplayThreadMapper,
    private val searchSectionToCriteriaEntityTransformer: CriteriaEntityMapper,
    private val searchSectionToOcularOnClickEventEntityTransformer: ConceptMetadataMapper
) : SearchSectionStore {

    // Returns Success with the count of entities handed to the database, not rows changed: one
    // list, two sections and four items with every other mapper empty gives Success(7). No failure
    // value is built here; an exception from a mapper or the DAO propagates to the caller.
    override suspend fun insertSections(
        criteria: SearchCriteria?,
        sections: List<SearchSection>
    ): Result<Int, Unit> {
        // Total number of entities handed to the database
        var size = 0

        // A null criteria falls back to SearchCriteria.NO_CRITERIA, so all inserts without
        // criteria share and replace one slot.
        val criteriaHash = criteria?.key() ?: SearchCriteria.NO_CRITERIA

        // The list and join mappers also receive the criteria itself, possibly null, alongside the
        // sections.
        val searchListEntities = searchSectionToSearchListEntityTransformer.convert(criteria to sections)

        size += searchListEntities.size

        val searchSectionEntities = searchSectionToSearchSectionEntityTransformer
            .convert(sections)

        size += searchSectionEntities.size

        val searchSectionItemEntities = searchSectionToSearchSectionItemEntityTransformer
            .convert(sections)

        size += searchSectionItemEntities.size

        val searchDisplayEntities = searchSectionToSearchDisplayEntityTransformer
            .convert(sections)

        size += searchDisplayEntities.size

        val joinEntities = searchSectionToSearchSectionAndSectionItemJoinEntityTransformer
            .convert(criteria to sections)

        size += joinEntities.size

        val destinationEntities = searchSectionToDestinationEntityTransformer.convert(sections)

        size += destinationEntities.size

        val destinationUrlEntities = searchSectionToDestinationUrlEntityTransformer.convert(sections)

        size += destinationUrlEntities.size

        val explorations = searchSectionToExplorationDefinitionEntityTransformer.convert(sections)

        size += explorations.size

        val topDisplays = searchSectionToTopDisplayEntityTransformer.convert(sections)

        size += topDisplays.size

        val criteriaEntities = searchSectionToCriteriaEntityTransformer.convert(sections)

        size += criteriaEntities.size

        val ocularOnClickEventEntities = searchSectionToOcularOnClickEventEntityTransformer
            .convert(sections)

        size += ocularOnClickEventEntities.size

        // Arguments are positional: the destination-URL entities fill the threadDescriptors
        // parameter. The deletes clear lists and joins stored under criteriaHash before everything
        // is written.
        searchSuggestionsDao
            .replaceAll(
                searchSuggestionListDao,
                searchSuggestionSectionAndSectionItemJoinDao,
                criteriaHash,
                searchListEntities,
                searchSectionEntities,
                searchSectionItemEntities,
                searchDisplayEntities,
                joinEntities,
                destinationEntities,
                destinationUrlEntities,
                explorations,
                topDisplays,
                criteriaEntities,
                ocularOnClickEventEntities
            )

        return Success(size)
    }

    override suspend fun observeSections(
        criteria: SearchCriteria?
    ): Flow<Success<List<SearchSection>>> {
        // Derives the key exactly as insertSections does; changing one without the other would
        // stop reads from finding the rows that were written.
        val criteriaHash = criteria?.key() ?: SearchCriteria.NO_CRITERIA

        val flow = searchSuggestionsDao.findByCriteriaHash(
            searchSuggestionSectionDao,
            searchSuggestionSectionItemDao,
            destinationDao,
            criteriaHash
        )

        // Wraps the DAO stream so each nested result is mapped to SearchSection values and
        // delivered as Success; no error value is emitted.
        return CriteriaSuggestionFlow(flow, this)
    }

    class CriteriaSuggestionFlow(
        private val sections: Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>>,
        private val store: SearchSuggestionLocalDataStoreImpl
    ) : Flow<Success<List<SearchSection>>> {
        /**
         * Collecting starts the upstream DAO flow, so each collector triggers its own section
         * query and item lookups.
         */
        override suspend fun collect(collector: FlowCollector<Success<List<SearchSection>>>) {
            val flowCollector = CriteriaSuggestionFlowCollector(collector, this)

            sections.collect(flowCollector)
        }

        class CriteriaSuggestionFlowCollector(
            private val collector: FlowCollector<Success<List<SearchSection>>>,
            private val flow: CriteriaSuggestionFlow
        ) : FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> {
            /**
             * Maps the whole nested list in one call and emits it, one Success per upstream
             * emission; a mapping exception ends collection.
             */
            override suspend fun emit(value: List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>) {
                val searchSections = flow.store.searchSectionEntityAndChildrenToSearchSectionTransformer
                    .convert(value)

                collector.emit(Success(searchSections))
            }
        }
    }
}
