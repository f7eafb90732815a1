/*
 * Holds the search history screen's state and one-shot events, and turns user actions into
 * use-case calls. State starts as Loading and is replaced by handleHistoryResult with Loaded,
 * Empty or Error. Events carry navigation requests and menu-refresh signals to the fragment. Click
 * handlers launch their work on the main dispatcher, while the screen-view log runs on the I/O
 * dispatcher. Item deletion is accepted only while the state is Loaded.
 */
package app.search.history

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.R
import app.display.model.StringRes
import app.list.adapter.ItemIndexer
import app.ui.dispatch.DispatcherProvider
import app.ui.viewmodel.CoroutineViewModel
import app.presentation.mapper.DestinationMapper
import app.search.SearchNavigator
import app.search.model.section.SectionItemDisplayModel
import e.a.a.b.error.PlaceholderMapper
import app.livedata.single.SingleLiveEvent
import search.section.SearchSectionItem
import search.history.ClearSearchHistoryUseCase
import search.history.DeleteSearchHistoryUseCase
import search.history.ObserveSearchHistoryUseCase
import search.history.SearchHistoryError
import search.history.SearchHistoryQueryUseCase
import app.common.result.LoadState
import app.common.result.Loadable
import app.common.result.Result
import app.common.result.Success
import app.common.result.Failure
import core.common.util.createSearchItemModel
import kotlinx.coroutines.launch
import app.search.history.onSectionItemClicked as saveSectionItemClick

class SearchHistoryViewModel(
    private val coroutinesDispatcherProvider: DispatcherProvider,
    internal val getSearchHistory: ObserveSearchHistoryUseCase,
    internal val deleteSearchHistoryItem: DeleteSearchHistoryUseCase,
    private val clearSearchHistory: ClearSearchHistoryUseCase,
    internal val saveSearchHistoryFromSuggestion: SearchHistoryQueryUseCase,
    internal val searchSuggestionsAnalyticsHelper: SearchNavigator,
    private val uniqueIdProvider: ItemIndexer<String>,
    private val destinationMapper: DestinationMapper,
    private val imageModelTransformer: PlaceholderMapper
) : CoroutineViewModel(coroutinesDispatcherProvider) {

    /**
     * Exposed read-only through stateLiveData; the mutable field is internal so code in this
     * module can update it.
     */
    internal val state = MutableLiveData<SearchHistoryViewState>()
    val stateLiveData: LiveData<SearchHistoryViewState>
        get() = state

    private val events = SingleLiveEvent<SearchHistoryEvent>()
    val eventsLiveData: LiveData<SearchHistoryEvent>
        get() = events

    init {
        // Gives the fragment a state to read in onPrepareOptionsMenu before any history arrives.
        state.value = SearchHistoryViewState.Loading
    }

    fun loadSearchHistory() {
        launch(coroutinesDispatcherProvider.mainDispatcher) {
            showSearchHistory()
        }
    }

    fun logSearchHistoryScreenView(activity: Activity) {
        launch(coroutinesDispatcherProvider.ioDispatcher) {
            // Runs off the main thread on the I/O dispatcher, using the activity passed in from
            // onResume.
            searchSuggestionsAnalyticsHelper.navigateToSearch(activity)
        }
    }

    fun onClearAllActionButtonClicked() {
        launch(coroutinesDispatcherProvider.mainDispatcher) {
            clearSearchHistory.invoke(Unit)
            // Called after the clear call returns, inside the same coroutine.
            searchSuggestionsAnalyticsHelper.closeSearch()
        }
    }

    fun onSectionItemClicked(item: SectionItemDisplayModel.DataHolder) {
        // Navigation is emitted synchronously with setValue, before the save is launched, so
        // opening the destination does not wait for the save. This means the method must be called
        // on the main thread.
        events.setValue(SearchHistoryEvent.OpenDestination(item.destination))
        launch(coroutinesDispatcherProvider.mainDispatcher) {
            // The import alias points at the top-level onSectionItemClicked of this package, not
            // this member. Without the alias the call would resolve to this method and recurse.
            saveSectionItemClick(item)
        }
    }

    fun onItemDeleteButtonClicked(item: SectionItemDisplayModel.DataHolder) {
        // Clicks during Loading, Empty or Error are dropped; for example, a delete tap during the
        // initial load launches nothing.
        if (state.value is SearchHistoryViewState.Loaded) {
            launch(coroutinesDispatcherProvider.mainDispatcher) {
                onItemDeleteClicked(item)
            }
        }
    }

    /**
     * Uses postValue so it can be called from any thread. The state is posted before the event, so
     * the menu refresh triggered by ClearHistory sees the new state.
     */
    internal fun handleHistoryResult(
        historyResult: Loadable<Result<List<SearchSectionItem>, SearchHistoryError>>
    ) {
        when (val result = historyResult.data) {
            is Success -> {
                val items = result.value
                // A non-empty list is shown even if loading has not finished, so intermediate
                // results appear right away.
                if (items.isNotEmpty()) {
                    val displayModels = items
                        .map {
                            // Each entry uses the history id as both its title and its log hash,
                            // with impression logging off and a delete button shown.
                            createSearchItemModel(
                                it,
                                uniqueIdProvider,
                                imageModelTransformer,
                                destinationMapper,
                                sectionTitle = HISTORY_LIST_ID,
                                logContentImpression = false,
                                logSuggestionImpression = false,
                                logHash = HISTORY_LIST_ID,
                                showDeleteButton = true,
                            )
                        }
                    state.postValue(SearchHistoryViewState.Loaded(displayModels))
                    events.postValue(SearchHistoryEvent.ClearHistory)
                } else if (historyResult.state == LoadState.LOADED) {
                    state.postValue(SearchHistoryViewState.Empty)
                    events.postValue(SearchHistoryEvent.ClearHistory)
                }
            }
            is Failure -> {
                val error = result.value
                // SearchHistoryError.Empty maps to the internal-error text; any other error maps
                // to the unknown-error text.
                val errorMessage = if (error == SearchHistoryError.Empty) {
                    R.string.generic_internal_app_error
                } else {
                    R.string.generic_unknown_error
                }
                // No ClearHistory event follows, so the menu is not invalidated on failure.
                state.postValue(SearchHistoryViewState.Error(StringRes(errorMessage)))
            }
        }
    }

    companion object {
        /**
         * Used as both the section title and the log hash of each history item.
         */
        private const val HISTORY_LIST_ID = "history"
        internal const val TAG = "SearchHistoryViewModel"
    }
}
