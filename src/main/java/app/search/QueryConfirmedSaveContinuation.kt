/*
 * Saves a confirmed query to search history through the view model's use case, and only logs an
 * error naming the query on Failure.
 */
package app.search

import app.badge.MessageTarget
import app.badge.logError
import app.common.result.Failure
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveConfirmedQueryToHistory(viewModel: SearchSuggestionsViewModel, query: String) {
    val result = viewModel.saveSearchHistoryFromQuery.invoke(query)
    if (result is Failure<*>) {
        logError(MessageTarget, SearchSuggestionsViewModel.TAG, "An error occurred while saving query \"$query\" to history")
    }
}
