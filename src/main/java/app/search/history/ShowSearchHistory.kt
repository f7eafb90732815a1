/*
 * Collects the history flow and passes each result to handleHistoryResult; the buffer lets
 * emissions queue while a result is handled.
 */
package app.search.history

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect

internal suspend fun SearchHistoryViewModel.showSearchHistory() {
    val searchHistoryFlow = getSearchHistory.invoke(Unit).buffer(Channel.BUFFERED)
    searchHistoryFlow.collect { handleHistoryResult(historyResult = it) }
}
