package app.search

import app.search.model.section.SectionItemDisplayModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackSectionItemClick(viewModel: SearchSuggestionsViewModel, suggestion: SectionItemDisplayModel) {
    // The query is read from the view model when the function runs, not captured at click time, so
    // later typing changes what is reported.
    viewModel.analyticsHelper.openSearchResults(
        listId = "search_suggestions",
        query = viewModel.currentQuery,
        category = suggestion.sectionAnalyticsId,
        media = suggestion.itemTitle,
        analyticsOnClickEventHash = suggestion.analyticsOnClickEventHash
    )
}
