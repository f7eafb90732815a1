/*
 * Reports a suggestion click as opening search results, passing a fixed source label, the current
 * query, and the suggestion's section id, title and click hash.
 */
package app.search

import app.search.model.section.SectionItemDisplayModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackSectionItemClick(viewModel: SearchSuggestionsViewModel, suggestion: SectionItemDisplayModel.DataHolder) {
    viewModel.searchSuggestionsAnalyticsHelper.openSearchResults(
        "search_suggestions",
        viewModel.currentQuery,
        suggestion.sectionAnalyticsId,
        suggestion.itemTitle,
        suggestion.analyticsOnClickEventHash
    )
}
