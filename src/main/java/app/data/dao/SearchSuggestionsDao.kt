/*
 * Writes and reads the search-suggestion tables for one criteria hash. replaceAll clears the list
 * and join rows stored under a hash, then upserts every entity list in one transaction.
 * findByCriteriaHash turns the live section stream for a hash into a stream of sections. Each
 * section is paired with its items and their destinations. For every section emission,
 * FindByCriteriaHashFlow's collector queries the items of each section and a destination for each
 * item.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import app.data.entity.CriteriaEntity
import app.data.entity.Destination2
import app.data.entity.ExplorationDefinitionEntity
import app.data.entity.OcularOnClickEventEntity
import app.data.entity.SearchDisplayEntity
import app.data.entity.SearchListEntity
import app.data.entity.SearchSectionAndSectionItemJoinEntity
import app.data.entity.SearchSectionEntity
import app.data.entity.SearchSectionItemEntity
import app.data.entity.ThreadDescriptor
import app.data.entity.TopDisplayEntity
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchSectionItemEntityAndChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

@Dao
abstract class SearchSuggestionsDao {
    /**
     * Deleting by hash before inserting drops lists and joins that the new data no longer
     * contains. The other tables are only upserted, so their stale rows stay unless a new row
     * reuses their key.
     */
    @Transaction
    open suspend fun replaceAll(
        searchListDao: SearchCounterStore,
        sectionAndItemJoinDao: SearchCounterDao,
        criteriaHash: String,
        searchLists: List<SearchListEntity>,
        searchSections: List<SearchSectionEntity>,
        searchSectionItems: List<SearchSectionItemEntity>,
        searchDisplays: List<SearchDisplayEntity>,
        joins: List<SearchSectionAndSectionItemJoinEntity>,
        destinations: List<Destination2>,
        threadDescriptors: List<ThreadDescriptor>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteriaEntities: List<CriteriaEntity>,
        ocularOnClickEvents: List<OcularOnClickEventEntity>
    ) {
        // Both deletes run inside this method's transaction and before the insert, so they cannot
        // remove the freshly written join rows.
        searchListDao.deleteByHash(criteriaHash)
        sectionAndItemJoinDao.deleteByHash(criteriaHash)

        insert(
            searchLists,
            searchSections,
            searchSectionItems,
            searchDisplays,
            joins,
            destinations,
            threadDescriptors,
            explorationDefinitions,
            topDisplays,
            criteriaEntities,
            ocularOnClickEvents,
        )
    }

    /**
     * One Room insert over all eleven lists. REPLACE overwrites rows whose primary key already
     * exists, and an empty list inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insert(
        searchLists: List<SearchListEntity>,
        searchSections: List<SearchSectionEntity>,
        searchSectionItems: List<SearchSectionItemEntity>,
        searchDisplays: List<SearchDisplayEntity>,
        joins: List<SearchSectionAndSectionItemJoinEntity>,
        destinations: List<Destination2>,
        threadDescriptors: List<ThreadDescriptor>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteriaEntities: List<CriteriaEntity>,
        ocularOnClickEvents: List<OcularOnClickEventEntity>
    )

    /**
     * @param sectionDao SearchSection store
     * @param sectionItemDao SearchSectionItem store
     * @param criteriaHash Criteria identifier
     */
    open fun findByCriteriaHash(
        sectionDao: SearchSectionDao,
        sectionItemDao: SearchSuggestionItemDao,
        destinationDao: SearchHistoryStore,
        criteriaHash: String
    ): Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> {
        // flowOn moves only the section query upstream onto Dispatchers.Default. The per-item
        // lookups in the collector run in whatever context collects the returned flow.
        val flow = sectionDao.findByCriteriaHash(criteriaHash).flowOn(Dispatchers.Default)

        return FindByCriteriaHashFlow(flow, sectionItemDao, criteriaHash, destinationDao)
    }

    class FindByCriteriaHashFlow(
        private val sections: Flow<List<SearchSectionEntity>>,
        private val sectionItemDao: SearchSuggestionItemDao,
        private val criteriaHash: String,
        private val destinationDao: SearchHistoryStore
    ) : Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> {
        override suspend fun collect(
            collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>>
        ) {
            val flowCollector = FindByCriteriaHashFlowCollector(collector, this)

            sections.collect(flowCollector)
        }

        /**
         * Receives each section list and rebuilds the whole nested result before passing it on.
         * Every emission therefore costs one findItems call per section and one destination lookup
         * per item.
         */
        class FindByCriteriaHashFlowCollector(
            private val collector: FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>>,
            private val flow: FindByCriteriaHashFlow
        ) : FlowCollector<List<SearchSectionEntity>> {
            override suspend fun emit(value: List<SearchSectionEntity>) {
                val list = value.map { section ->
                    val itemsWithStringRef =
                        flow.sectionItemDao.findItems(flow.criteriaHash, section.id)

                    // Items whose destination lookup returns null are dropped: a section with
                    // three items, one of them lacking a destination, yields two pairs. A section
                    // whose items are all dropped still appears, with an empty list.
                    val list = itemsWithStringRef.mapNotNull { item ->
                        val destination = flow.destinationDao.getSearchDisplay(item.searchSectionItemEntity.destinationHash)

                        return@mapNotNull destination?.let { item to it }
                    }

                    section to list
                }

                // Emits once per upstream section list, keeping the section order from the query.
                collector.emit(list)
            }
        }
    }
}
