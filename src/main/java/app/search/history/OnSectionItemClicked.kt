package app.search.history

import app.search.model.section.SectionItemDisplayModel

internal suspend fun SearchHistoryViewModel.onSectionItemClicked(suggestion: SectionItemDisplayModel.DataHolder) {
    // A failed save is only logged, so the analytics event below still fires.
    saveSearchHistoryFromSuggestion
        .execute(suggestion.itemId)
        .handleError {
            logError(
                TAG,
                "An error occurred while saving suggestion (id: ${suggestion.itemId}) to history",
            )
        }

    // The fixed search term marks the click as coming from history rather than a typed query.
    searchSuggestionsAnalyticsHelper.openSearchResults(
        searchTerm = "search_history",
        suggestionTerm = "",
        sectionName = suggestion.sectionAnalyticsId,
        sectionItemId = suggestion.itemTitle,
        onClickEventHash = suggestion.analyticsOnClickEventHash,
    )
}
