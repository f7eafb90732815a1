/*
 * Saves the clicked suggestion to history, logs an error on Failure without stopping, then reports
 * that search results were opened, whatever the save result.
 */
package app.search.history

import app.search.model.section.SectionItemDisplayModel
import app.badge.MessageTarget
import app.badge.logError
import app.common.result.Failure

internal suspend fun SearchHistoryViewModel.onSectionItemClicked(suggestion: SectionItemDisplayModel.DataHolder) {
    val result = saveSearchHistoryFromSuggestion.invoke(suggestion.itemId)
    if (result is Failure<*>) {
        logError(
            MessageTarget,
            SearchHistoryViewModel.TAG,
            "An error occurred while saving suggestion (id: ${suggestion.itemId}) to history",
        )
    }

    searchSuggestionsAnalyticsHelper.openSearchResults(
        "search_history",
        "",
        suggestion.sectionAnalyticsId,
        suggestion.itemTitle,
        suggestion.analyticsOnClickEventHash,
    )
}
