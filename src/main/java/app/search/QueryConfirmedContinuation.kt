/*
 * Reports a confirmed search query to analytics as an opened history item.
 */
package app.search

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onQueryConfirmed(viewModel: SearchSuggestionsViewModel, query: String) {
    viewModel.searchSuggestionsAnalyticsHelper.openSearchHistoryItem(query)
}
