package app.search

import app.badge.MessageTarget
import app.badge.logError
import app.common.result.Failure
import app.search.model.section.SectionItemDisplayModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveSectionItemToHistory(viewModel: SearchSuggestionsViewModel, suggestion: SectionItemDisplayModel) {
    // History stores the suggestion by its itemId alone; a Failure is only logged, never rethrown.
    val result = viewModel.saveSuggestionHistoryUseCase.execute(suggestion.itemId)
    if (result is Failure) {
        MessageTarget.logError(SearchSuggestionsViewModel.TAG, "An error occurred while saving suggestion (id: ${suggestion.itemId}) to history")
    }
}
