/*
 * Provides search suggestion sections for a criteria as a flow of Loadable results, combining an
 * observed local section store, a remote source and an in-memory query store. Each local emission
 * is mapped to suggestion sections or a mapped error and forwarded as LOADING. On the first
 * successful local value, saveQuery on the in-memory store decides between re-sending that value
 * as LOADED and starting a background remote fetch. Fetched sections are written to the local
 * store, and fetch or insert errors are sent as LOADED failures.
 */
package app.search.repository

import app.common.result.Failure
import app.common.result.LoadState
import app.common.result.Loadable
import app.common.result.Result
import app.common.result.Success
import app.search.history.mapper.DataErrorMapper
import app.search.history.mapper.SearchErrorMapper
import app.search.history.mapper.SearchHistoryMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import search.section.SearchCriteria
import search.section.SearchSectionProvider
import search.section.SearchSuggestionSection
import search.section.SearchSuggestionsError

/**
 * Each store's failures go through their own mapper: local failures through localErrorMapper,
 * remote failures through remoteErrorMapper.
 */
internal class SearchSuggestionRepositoryImpl(
    private val remoteDataStore: SearchSectionSource,
    private val localDataStore: SearchSectionStore,
    private val inMemoryDataStore: SearchHistoryStore,
    private val sectionMapper: SearchHistoryMapper,
    private val remoteErrorMapper: DataErrorMapper,
    private val localErrorMapper: SearchErrorMapper,
) : SearchSectionProvider {

    /**
     * A null criteria is keyed as SearchCriteria.NO_CRITERIA in the in-memory store, while the
     * local and remote stores receive the null unchanged.
     */
    override suspend fun load(
        criteria: SearchCriteria?,
    ): Flow<Loadable<Result<List<SearchSuggestionSection.SuggestionSection>, SearchSuggestionsError>>> =
        channelFlow {
            // flowOn moves only the upstream observeSections work to Dispatchers.IO; the mapping
            // and follow-up logic below run in the channelFlow's context.
            localDataStore.observeSections(criteria).flowOn(Dispatchers.IO).map { dataResult ->
                val mappedResult: Result<List<SearchSuggestionSection.SuggestionSection>, SearchSuggestionsError> =
                    when (dataResult) {
                        is Success -> Success(dataResult.value.map { model ->
                            sectionMapper.map(model)
                        })

                        is Failure -> Failure(localErrorMapper.map(dataResult.value))
                    }

                mappedResult
            }.map {
                // Every local value is wrapped as LOADING, including values that arrive after a
                // remote insert; only the explicit send calls below carry LOADED.
                Loadable(
                    data = it,
                    state = LoadState.LOADING
                )
            }.let { sections ->
                flow {
                    // The flag belongs to a single collection, so each call to load gets its own
                    // first-value handling.
                    var isPastLoadingState = false
                    sections.collect { value ->
                        emit(value)
                        // Only the first emitted value triggers the follow-up work
                        if (isPastLoadingState) {
                            // Later local values, such as those after the insert below, are
                            // forwarded with no further store calls.
                            return@collect
                        }
                        isPastLoadingState = true

                        if (value.data is Failure) {
                            // Nothing more to do when the local data store failed
                            return@collect
                        }

                        // Check if already previously load sections for given search criteria.
                        // If search criteria is null then load default home sections
                        when (val loadedResult =
                            inMemoryDataStore.saveQuery(criteria?.key() ?: SearchCriteria.NO_CRITERIA)) {
                            is Success -> if (loadedResult.value) {
                                // emit has already pushed this data as LOADING, so the collector
                                // sees the same data twice: first LOADING, then LOADED.
                                send(Loadable(value.data, LoadState.LOADED))
                            } else {
                                // launch runs in the channelFlow's producer scope, so the fetch
                                // proceeds while later local values keep flowing, and the channel
                                // stays open until it finishes.
                                launch {
                                    when (val dataResult = remoteDataStore.fetchSections(criteria)) {
                                        is Success -> {
                                            // Save sections into database
                                            when (val insertResult =
                                                localDataStore.insertSections(criteria, dataResult.value)) {
                                                is Success -> {
                                                    // The key is removed only after a successful insert;
                                                    // on fetch or insert failure it stays in the
                                                    // in-memory store.
                                                    inMemoryDataStore.deleteQuery(
                                                        criteria?.key() ?: SearchCriteria.NO_CRITERIA
                                                    )
                                                    // A zero count gets an explicit LOADED empty list;
                                                    // for a nonzero count nothing is sent here, and new
                                                    // data can arrive only through the local observation
                                                    // above.
                                                    if (insertResult.value == 0) {
                                                        send(
                                                            Loadable(
                                                                data = Success(emptyList()),
                                                                state = LoadState.LOADED,
                                                            )
                                                        )
                                                    }
                                                }

                                                is Failure -> send(
                                                    Loadable(
                                                        data = Failure(SearchSuggestionsError.Database),
                                                        state = LoadState.LOADED,
                                                    )
                                                )
                                            }
                                        }

                                        is Failure -> send(
                                            Loadable(
                                                data = Failure(remoteErrorMapper.map(dataResult.value)),
                                                state = LoadState.LOADED,
                                            )
                                        )
                                    }
                                }
                            }

                            is Failure -> Unit
                        }
                    }
                }
            }.collect { send(it) }
        }
}
