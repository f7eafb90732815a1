/*
 * Builds the search suggestion stream. The provider's flow is wrapped so that empty lists are
 * dropped while loading. When no criteria are given, that stream is combined with the search
 * history so a history section comes first. combine waits until both flows have emitted, then
 * emits again on each update of either flow. When criteria are given, the wrapped suggestions flow
 * is returned unchanged.
 */
package search.section

import app.analytics2.SortOrder
import app.common.result.Failure
import app.common.result.LoadState
import app.common.result.Loadable
import app.common.result.Result
import app.common.result.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import search.history.SearchHistoryRepository

class GetSearchSuggestionsUseCaseImpl(
    private val searchSuggestionRepository: SearchSectionProvider,
    private val searchHistoryRepository: SearchHistoryRepository,
) : SearchSuggestionsUseCase {

    override suspend operator fun invoke(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>> {
        val rawFlow = searchSuggestionRepository.load(criteria)
        val suggestionsFlow = SearchSuggestionsFlow(rawFlow)

        // Without criteria (an empty query) the recent history is shown ahead of the suggestions.
        if (criteria == null) {
            // History is requested with SortOrder.DESCENDING and 3 as arguments.
            val history = searchHistoryRepository.observeHistory(SortOrder.DESCENDING, 3)
            // searchSuggestions carries the history items, historyFlow the suggestion sections
            return history.combine(suggestionsFlow) { searchSuggestions, historyFlow ->

                var sectionsToReturn = historyFlow
                // Only a successful suggestions result can gain a history section; a failed
                // suggestions result passes through unchanged.
                when (val searchSuggestionsValue = historyFlow.data) {
                    is Success -> {
                        when (val suggestions = searchSuggestions.data) {
                            is Success -> {
                                // Empty history leaves the suggestions as they are, so no empty
                                // HistorySection appears. For example, history [a, b] and sections
                                // [S1] give [HistorySection([a, b]), S1], keeping the suggestions'
                                // load state.
                                if (suggestions.value.isNotEmpty()) {
                                    sectionsToReturn = Loadable(
                                        Success(
                                            mutableListOf<SearchSuggestionSection>().apply {
                                                add(SearchSuggestionSection.HistorySection(suggestions.value))
                                                addAll(searchSuggestionsValue.value)
                                            }
                                        ),
                                        historyFlow.state
                                    )
                                }
                            }
                            is Failure -> {
                                val error = suggestions.value
                                // A failed history read replaces the whole result with NotFound,
                                // hiding any suggestions, and takes the history's load state.
                                sectionsToReturn = Loadable(
                                    Failure(SearchSuggestionsError.NotFound),
                                    searchSuggestions.state
                                )
                            }
                        }
                    }
                    is Failure -> {
                        val error = searchSuggestionsValue.value
                    }
                }
                sectionsToReturn
            }
        } else {
            return suggestionsFlow
        }
    }

    /**
     * Cold Flow wrapper: each collector starts a fresh collection of upstream, and every value
     * passes through the filtering collector.
     */
    private class SearchSuggestionsFlow(
        private val upstream: Flow<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>>,
    ) : Flow<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>> {

        override suspend fun collect(
            collector: FlowCollector<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>>,
        ) {
            upstream.collect(SearchSuggestionsFilteringCollector(collector))
        }

        private class SearchSuggestionsFilteringCollector(
            private val collector: FlowCollector<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>>,
        ) : FlowCollector<Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>> {

            override suspend fun emit(value: Loadable<Result<List<SearchSuggestionSection>, SearchSuggestionsError>>) {
                val suggestions = value.data

                // Drops only an empty Success that arrives while LOADING, so downstream never sees
                // that interim empty list. Failures, non-empty lists and empty lists in any other
                // state pass through.
                if (suggestions is Success && suggestions.value.isEmpty() && value.state == LoadState.LOADING) {
                    // Skip emit: empty successful result while still loading
                } else {
                    collector.emit(value)
                }
            }
        }
    }
}
