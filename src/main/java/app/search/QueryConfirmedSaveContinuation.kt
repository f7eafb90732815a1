package app.search

import app.badge.MessageTarget
import app.badge.logError
import app.common.result.Failure
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveConfirmedQueryToHistory(viewModel: SearchSuggestionsViewModel, query: String) {
    // A Failure result is logged and swallowed, so a failed history save never reaches the caller.
    val result = viewModel.saveQueryHistoryUseCase.execute(query)
    if (result is Failure) {
        MessageTarget.logError(SearchSuggestionsViewModel.TAG, "An error occurred while saving query \"$query\" to history")
    }
}
