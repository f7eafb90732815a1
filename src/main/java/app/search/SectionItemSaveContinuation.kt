/*
 * Saves a tapped suggestion to search history by its item id through the view model's use case,
 * and only logs an error naming that id on Failure.
 */
package app.search

import app.badge.MessageTarget
import app.badge.logError
import app.common.result.Failure
import app.search.model.section.SectionItemDisplayModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveSectionItemToHistory(viewModel: SearchSuggestionsViewModel, suggestion: SectionItemDisplayModel.DataHolder) {
    val result = viewModel.saveSearchHistoryFromSuggestion.invoke(suggestion.itemId)
    if (result is Failure<*>) {
        logError(MessageTarget, SearchSuggestionsViewModel.TAG, "An error occurred while saving suggestion (id: ${suggestion.itemId}) to history")
    }
}
