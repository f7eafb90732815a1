package app.search

import kotlinx.coroutines.CoroutineScope

/**
 * Analytics event to notify about clicking on the history button
 */
suspend fun CoroutineScope.onHistoryButtonClicked(viewModel: SearchSuggestionsViewModel) {
    // Only reports the click to analytics; this function changes no navigation or state.
    viewModel.searchSuggestionsAnalyticsHelper.openSearchHome()
}
