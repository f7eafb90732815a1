/*
 * Saves, lists and deletes a user's search history through the DAOs passed to the constructor.
 * There are two ways to save. One copies an existing suggestion's display and destination hashes
 * into a history row, and may tag a copy of its click analytics event as history. The other builds
 * the display, destination, click event and history row from a free-text query. Both save paths
 * then trim the history through update or deleteFifo, chosen by the sort order. Reading goes
 * through SearchHistoryFlow, which turns each list the DAO emits into section items wrapped in
 * Success.
 */
package app.search.history2

import app.analytics2.SortOrder
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.common.result.TimeSource
import app.lorlaza.data.OcularOnClickEvent
import app.data.dao.OcularEventStore
import app.data.dao.SearchHistoryDao
import app.data.dao.SearchHistoryStore
import app.data.dao.SearchSuggestionItemDao
import app.data.entity.Destination2
import app.data.entity.OcularOnClickEventEntity
import app.data.entity.SearchHistoryItemEntity
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren
import java.util.concurrent.TimeUnit
import app.data.mapping.DisplayTemplateMapper
import app.exploration.model.Scope2
import app.network.error.Outcome
import app.search.history.data.SearchHistoryLocalDataStore
import app.search.suggestion.transformer.SearchResultsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.model.SearchDisplay
import search.model.SearchSectionItem
import search.section.SuggestionLayout
import org.json.JSONObject

/**
 * SearchHistoryLocalDataStoreImpl allows creation and deletion of user's search history items
 */
class SearchHistoryLocalDataStoreImpl(
    private val searchHistoryDao: SearchHistoryDao,
    private val searchSuggestionSectionItemDao: SearchSuggestionItemDao,
    private val destinationDao: SearchHistoryStore,
    private val ocularOnClickEventDao: OcularEventStore,
    private val timeProvider: TimeSource,
    private val searchDisplayToSearchDisplayEntityMapper: DisplayTemplateMapper,
    private val searchHistoryItemAndChildrenToSearchSectionItemTransformer: SearchResultsMapper
) : SearchHistoryLocalDataStore {

    /**
     * The call returns Success without checking how many rows were removed.
     */
    override suspend fun clearHistory(): Result<Unit, Unit> {
        searchHistoryDao.deleteAllHistory()
        return Success(Unit)
    }

    override suspend fun saveHistoryFromSuggestionId(
        suggestionId: String,
        sortOrder: SortOrder,
        limit: Int
    ): Result<Unit, Unit> {
        val suggestion = searchSuggestionSectionItemDao.findItemByKey(suggestionId)
        // An id that is not in the suggestion table is treated as an existing history row, so only
        // its timestamp is refreshed. Failure comes back only when updateByIdAndHash reports zero
        // rows changed, and no trimming runs on this path.
        if (suggestion == null) {
            val success = searchHistoryDao.updateByIdAndHash(timeProvider.now(TimeUnit.MILLISECONDS), suggestionId) != 0
            if (success) {
                return Success(Unit)
            } else {
                return Failure(Unit)
            }
        }

        val onClickEvent = destinationDao.getThemeName(suggestion.destinationHash)

        // Suggestions that lead to a user_profile destination are not saved, but the call still
        // returns Success and skips the trimming step.
        if (onClickEvent == "user_profile") {
            return Success(Unit)
        }

        var isUpdated = false

        // If the suggestion has no event hash, or no stored event matches it, the apply block is
        // skipped and isUpdated stays false, so the plain insert below runs.
        suggestion.onClickAnalyticsEventHash?.let { hash ->
            ocularOnClickEventDao.getOcularEvent(hash)
        }?.apply {
            if (this.eventName == "mobile_app_search_suggestion_click") {
                // org.json throws JSONException when eventData is not valid JSON or has no
                // item_type key, and that exception reaches the caller.
                val eventDataAsJson = JSONObject(this.eventData)
                val itemType = eventDataAsJson.get("item_type")

                if (itemType == "search_suggestions") {
                    eventDataAsJson.put("item_type", "history")
                    eventDataAsJson.put("section", "history")

                    // The copy's hash is the original with a history_ prefix, so an event with
                    // hash abc gives history_abc. The suggestion's own event row is left
                    // unchanged, and the new history row points at the copy.
                    val ocularEvent = OcularOnClickEventEntity(
                        hash = "history_${this.hash}",
                        eventName = this.eventName,
                        eventData = eventDataAsJson.toString()
                    )
                    // The id is derived only from the suggestion id. Suggestion 42 always becomes
                    // suggestion_item_42, so saving it twice produces the same id.
                    val searchHistory = SearchHistoryItemEntity(
                        id = "suggestion_item_$suggestionId",
                        displayHash = suggestion.displayHash,
                        destinationHash = suggestion.destinationHash,
                        onClickAnalyticsEventHash = ocularEvent.hash,
                        dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS)
                    )

                    searchHistoryDao.insertSearchHistoryData(
                        ocularEvent,
                        searchHistory
                    )

                    isUpdated = true
                }
            }
        }

        // This fallback covers any event that is not a search_suggestions click. The row keeps the
        // suggestion's original event hash, which may be null.
        if (!isUpdated) {
            val searchHistory = SearchHistoryItemEntity(
                id = "suggestion_item_$suggestionId",
                displayHash = suggestion.displayHash,
                destinationHash = suggestion.destinationHash,
                onClickAnalyticsEventHash = suggestion.onClickAnalyticsEventHash,
                dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS)
            )

            searchHistoryDao.insertItem(searchHistory)
        }

        // Trimming runs after the insert, so the new row counts toward the limit.
        when (sortOrder) {
            SortOrder.ASCENDING -> searchHistoryDao.update(limit)
            SortOrder.DESCENDING -> searchHistoryDao.deleteFifo(limit)
        }

        return Success(Unit)
    }

    override suspend fun deleteHistoryItem(hash: String): Result<Unit, Unit> {
        // Only a positive count of deleted rows counts as success. A hash that matches nothing
        // yields Failure.
        val rowAffected = searchHistoryDao.deleteByHash(hash) > 0

        return if (rowAffected) {
            Success(Unit)
        } else {
            Failure(Unit)
        }
    }

    override suspend fun getHistory(
        sortOrder: SortOrder,
        limit: Int?
    ): Flow<Result<List<SearchSectionItem>, Outcome>> {
        // destinationDao is passed in so the DAO can pair each history item with its destination
        // data, which is the pair type SearchHistoryFlow expects.
        val flow = searchHistoryDao.loadHistory(destinationDao, sortOrder, limit)

        return SearchHistoryFlow(flow, this)
    }

    override suspend fun saveHistoryFromQuery(
        query: String,
        sortOrder: SortOrder,
        limit: Int
    ): Result<Unit, Unit> {
        // Create data for item display in search results
        val display = SearchDisplay(
            title = query,
            imageUrl = null,
            template = SuggestionLayout.TITLE_AND_CIRCLE_IMAGE,
            imagePlaceholderType = Scope2.HISTORY
        ).let {
            searchDisplayToSearchDisplayEntityMapper.map(it)
        }

        // Create destination used when the user clicks on the item
        val destinationEntity = Destination2().apply {
            // The key is lowercased while query keeps its casing. Pizza and pizza share the hash
            // history_manual_query_pizza and the id manual_query_pizza, and the stored query is
            // whichever casing was saved.
            hash = "history_manual_query_${query.toLowerCase()}"
            destinationType = "thread_search"
            this.query = query
        }

        // Create data for an item to be tracked when clicked
        val onClickEvent = OcularOnClickEvent(
            eventName = "mobile_app_search_suggestion_click",
            eventData = JSONObject()
                .put("item_type", "history")
                .put("criteria", JSONObject().put("query", query).toString())
                .put("section", "history")
                .toString()
        ).let {
            // The entity's hash is taken from OcularOnClickEvent itself, and the history row links
            // to the event through that hash.
            OcularOnClickEventEntity(
                hash = it.hash,
                eventName = it.eventName,
                eventData = it.eventData
            )
        }

        val searchHistoryItemEntity = SearchHistoryItemEntity(
            id = "manual_query_${query.toLowerCase()}",
            dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS),
            displayHash = display.hash,
            destinationHash = destinationEntity.hash,
            onClickAnalyticsEventHash = onClickEvent.hash
        )

        // The display, destination, click event and history row are all handed to the DAO in a
        // single call.
        searchHistoryDao.insertHistoryByQuery(
            searchDisplay = display,
            destination = destinationEntity,
            ocularOnClickEventEntity = onClickEvent,
            searchHistoryItem = searchHistoryItemEntity
        )

        // This uses the same trimming rule as saveHistoryFromSuggestionId, with limit passed
        // straight through.
        when(sortOrder) {
            SortOrder.ASCENDING -> searchHistoryDao.update(limit)
            SortOrder.DESCENDING -> searchHistoryDao.deleteFifo(limit)
        }

        return Success(Unit)
    }

    /**
     * The flow is cold: each call to collect starts a fresh collection of the DAO flow. It only
     * ever emits Success, so the Outcome error type in getHistory's return type is never produced
     * here.
     */
    private class SearchHistoryFlow(
        private val flow: Flow<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>>,
        private val dataStore: SearchHistoryLocalDataStoreImpl
    ) : Flow<Success<List<SearchSectionItem>>> {
        override suspend fun collect(collector: FlowCollector<Success<List<SearchSectionItem>>>) {
            flow.collect(SearchHistoryFlowCollector(collector, this))
        }

        private class SearchHistoryFlowCollector(
            private val collector: FlowCollector<Success<List<SearchSectionItem>>>,
            private val owner: SearchHistoryFlow
        ) : FlowCollector<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>> {
            /**
             * Each upstream list is converted as a whole and emitted as one Success, so an empty
             * history gives Success of an empty list. Exceptions from convert propagate to whoever
             * is collecting.
             */
            override suspend fun emit(value: List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>) {
                owner.dataStore.searchHistoryItemAndChildrenToSearchSectionItemTransformer.convert(value).run {
                    collector.emit(Success(this))
                }
            }
        }
    }
}
