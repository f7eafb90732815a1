/*
 * Repository-side counterpart of MessagesState with the same two cases, but its paging factory
 * yields RawMessage items that RawMessagesMapper converts.
 */
package app.messages.model

import androidx.paging.DataSource
import app.common.result.Result

sealed class RawMessagesResult {
    data class RawMessagesSourceResult(
        val messageResult: Result<DataSource.Factory<Int, RawMessage>, LoadingEvent>
    ) : RawMessagesResult()

    data class MessageLoadingEvent(
        val messageLoadingEvent: SourceUpdateState
    ) : RawMessagesResult()
}
