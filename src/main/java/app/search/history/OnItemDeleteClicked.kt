/*
 * Disables the delete button on the clicked history item, deletes that item, reports the event to
 * analytics, then enables the button again. Both state updates assume the state is Loaded and
 * change only the first item whose id matches. The flag is reset between the two passes, so each
 * pass stops at its own first match.
 */
package app.search.history

import app.search.model.section.SectionItemDisplayModel

internal suspend fun SearchHistoryViewModel.onItemDeleteClicked(suggestion: SectionItemDisplayModel.DataHolder) {
    val itemId = suggestion.itemId
    val initialState = state.value as SearchHistoryViewState.Loaded

    // disable the "delete" button
    var foundClickedItem = false
    state.value = SearchHistoryViewState.Loaded(
        initialState.historyItems.map { item ->
            if (!foundClickedItem && item.dataHolder.itemId == itemId) {
                foundClickedItem = true
                item.copy(deleteButtonEnabled = false)
            } else {
                item
            }
        }
    )

    // Suspends, so the state may be replaced before it is read again below.
    deleteSearchHistoryItem.invoke(itemId)
    searchSuggestionsAnalyticsHelper.openSearchSuggestion(
        suggestion.sectionAnalyticsId,
        suggestion.itemTitle
    )

    // Reads the state again rather than reusing initialState, so updates made during the deletion
    // are kept.
    val currentState = state.value as SearchHistoryViewState.Loaded

    // re-enable the "delete" button
    foundClickedItem = false
    state.value = SearchHistoryViewState.Loaded(
        currentState.historyItems.map { item ->
            if (!foundClickedItem && item.dataHolder.itemId == itemId) {
                foundClickedItem = true
                item.copy(deleteButtonEnabled = true)
            } else {
                item
            }
        }
    )
}
