/*
 * Turns typed search text into a flat list of display items, exposed as LiveData, and raises
 * one-shot events for focus, history and destination clicks. submitNewQuery puts text into a
 * conflated query channel. That channel's collector cancels the previous search job and starts one
 * that pipes the suggestions use case's flow into a second conflated channel. The second channel's
 * collector maps each loadable result to a Suggestions, Empty or Error state. Click handlers emit
 * their event first, then start analytics and history work in separate coroutines.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.single.SingleLiveEvent
import app.presentation.mapper.DestinationMapper
import app.search.SearchSuggestionsViewState.EmptyState
import app.search.SearchSuggestionsViewState.ErrorState
import app.search.SearchSuggestionsViewState.IdleState
import app.search.SearchSuggestionsViewState.SuggestionsState
import e.a.a.b.error.ErrorStateMapper
import e.a.a.b.error.PlaceholderMapper
import e.a.a.b.search.SuggestionMapper
import app.list.adapter.ItemIndexer
import app.ui.model.item.ModelItem
import app.ui.viewmodel.IdlingViewModel
import app.common.result.Failure
import app.common.result.LoadState
import app.common.result.Loadable
import app.common.result.Result
import app.common.result.Success
import core.common.util.createSearchItemModel
import app.badge.logDebug
import app.badge.logError
import search.section.SearchCriteria
import search.section.SearchSuggestionSection
import search.section.SearchSuggestionsError
import search.section.SearchSuggestionsUseCase
import search.history.GetSearchHistoryUseCase
import search.history.SearchHistoryQueryUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import android.app.Activity
import app.search.model.section.SectionItemDisplayModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import app.badge.MessageTarget

class SearchSuggestionsViewModel(
    private val getSearchSuggestions: SearchSuggestionsUseCase,
    internal val saveSearchHistoryFromQuery: GetSearchHistoryUseCase,
    internal val saveSearchHistoryFromSuggestion: SearchHistoryQueryUseCase,
    private val searchSectionToSectionDisplayModelMapper: SuggestionMapper,
    private val uniqueIdProvider: ItemIndexer<String>,
    private val destinationMapper: DestinationMapper,
    private val imageModelTransformer: PlaceholderMapper,
    private val errorTransformer: ErrorStateMapper,
    internal val searchSuggestionsAnalyticsHelper: SearchNavigator,
) : IdlingViewModel() {

    /**
     * Set to IdleState in init and later updated with postValue, because results are handled on
     * Dispatchers.Default.
     */
    private val mutableViewState: MutableLiveData<SearchSuggestionsViewState> = MutableLiveData()
    val viewState: LiveData<SearchSuggestionsViewState> = mutableViewState

    /**
     * One-shot navigation events; they are raised with setValue, so the callers below must run on
     * the main thread.
     */
    val singleEvents = SingleLiveEvent<SearchEvent>()
    val events: LiveData<SearchEvent> = singleEvents

    /**
     * Conflated, so only the newest unconsumed query is kept and earlier pending ones are dropped;
     * null stands for cleared text.
     */
    private val queryChannel = Channel<SearchCriteria?>(Channel.CONFLATED)
    private val suggestionsChannel = Channel<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>>(Channel.CONFLATED)

    private var searchJob: Job? = null

    internal var currentQuery = ""

    init {
        mutableViewState.value = IdleState
        // The extra conflated buffer lets slow mapping skip intermediate emissions and handle only
        // the latest one.
        launch(Dispatchers.Default) {
            suggestionsChannel
                .consumeAsFlow()
                .buffer(Channel.CONFLATED)
                .collect(::onSuggestionsReceived)
        }

        launch(Dispatchers.Default) {
            queryChannel
                .consumeAsFlow()
                .collect { criteria ->
                    // A new query replaces the search still running for the previous one
                    searchJob?.cancel()
                    // If "ab" is followed quickly by "abc", the "ab" job is cancelled and only the
                    // "abc" results reach suggestionsChannel.
                    searchJob = launch(Dispatchers.Default) {
                        onQuerySubmitted(criteria)
                            .collect { suggestionsChannel.send(it) }
                    }
                }
        }
    }

    private fun onSuggestionsReceived(state: Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>) {
        when (val result = state.data) {
            is Success -> {
                val suggestions = result.value
                // A non-empty list is shown even while still loading, but an empty list becomes
                // EmptyState only once LOADED; an empty result while loading leaves the current
                // state as it is.
                if (suggestions.isNotEmpty()) {
                    logDebug(MessageTarget, "SearchSuggestionsViewModel", "Search returned ${suggestions.size} suggestion sections")
                    // Flattens sections into one list, with each header followed by its items. For
                    // example, section A with 2 items and B with 1 gives [A, a1, a2, B, b1], 5
                    // entries.
                    val newList = suggestions.fold(arrayListOf<ModelItem>()) { acc, section ->
                        val list = arrayListOf<ModelItem>()
                        val sectionModel = searchSectionToSectionDisplayModelMapper.map(section)
                        list.add(sectionModel)
                        // Each item carries its header's title and the section's analytics id as
                        // logHash, with both impression flags off.
                        section.getItems().fold(list) { acc1, item ->
                            acc1.add(
                                createSearchItemModel(
                                    item,
                                    uniqueIdProvider,
                                    imageModelTransformer,
                                    destinationMapper,
                                    sectionModel.title,
                                    logContentImpression = false,
                                    logSuggestionImpression = false,
                                    logHash = section.getAnalyticsId(),
                                )
                            )
                            return@fold acc1
                        }
                        acc.addAll(list)
                        return@fold acc
                    }
                    mutableViewState.postValue(SuggestionsState(newList))
                } else if (state.state == LoadState.LOADED) {
                    mutableViewState.postValue(EmptyState)
                }
            }
            is Failure -> {
                val searchError = result.value
                // The mapped error state is what the screen shows, and the raw error is kept only
                // in the log line.
                val errorState = errorTransformer.map(searchError)
                logError(MessageTarget, "SearchSuggestionsViewModel", "search(): error = $searchError")
                mutableViewState.postValue(ErrorState(errorState))
            }
        }
    }

    fun submitNewQuery(query: String) {
        launch {
            when {
                // Empty text sends null to clear the results, and text of exactly one code point
                // sends nothing. Counting code points means "ab" is searched while a single emoji,
                // which is two chars, is still skipped.
                query.isEmpty() -> queryChannel.send(null)
                query.codePointCount(0, query.length) > 1 -> queryChannel.send(SearchCriteria(query))
                else -> Unit
            }
        }
    }

    private suspend fun onQuerySubmitted(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>> {
        logDebug(MessageTarget, "SearchSuggestionsViewModel", "search(): criteria = $criteria")
        // A null criteria resets currentQuery to the empty string.
        currentQuery = criteria?.query ?: ""
        // Empty or error screens go back to idle before new results arrive, while a shown
        // suggestion list stays until it is replaced.
        if (mutableViewState.value is EmptyState || mutableViewState.value is ErrorState) {
            mutableViewState.postValue(IdleState)
        }
        // Returns the flow without collecting it; the caller collects it inside searchJob, so
        // cancelling that job stops it.
        return getSearchSuggestions.invoke(criteria)
    }

    fun requestSearchFocus() {
        singleEvents.setValue(SearchEvent.FocusSearch)
    }

    /**
     * This overload takes an Activity and differs from the coroutine launch calls used elsewhere;
     * it hands the activity to logSearchScreenView.
     */
    fun launch(activity: Activity) {
        launch { logSearchScreenView(this@SearchSuggestionsViewModel, activity) }
    }

    fun onHistoryButtonClicked() {
        singleEvents.setValue(SearchEvent.OpenHistory)
        launch { onHistoryButtonClicked(this@SearchSuggestionsViewModel) }
    }

    /**
     * The destination event is raised right away, and tracking and saving to history then run as
     * two independent coroutines, so a failure in one does not hold up the other.
     */
    fun onSectionItemClicked(suggestion: SectionItemDisplayModel.DataHolder) {
        singleEvents.setValue(SearchEvent.OpenDestination(suggestion.destination))
        launch { trackSectionItemClick(this@SearchSuggestionsViewModel, suggestion) }
        launch { saveSectionItemToHistory(this@SearchSuggestionsViewModel, suggestion) }
    }

    companion object {
        const val TAG = "SearchSuggestionsViewModel"
    }
}
