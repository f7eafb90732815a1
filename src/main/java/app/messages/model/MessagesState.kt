/*
 * Mapped messages output: either a paging factory of Message inside a Result with LoadingEvent
 * errors, or a SourceUpdateState progress event.
 */
package app.messages.model

import androidx.paging.DataSource
import app.common.result.Result

sealed class MessagesState {
    data class MessagesSourceResult(
        val messageSourceResult: Result<DataSource.Factory<Int, Message>, LoadingEvent>
    ) : MessagesState()

    data class MessageLoadingEvent(
        val messageLoadingEvent: SourceUpdateState
    ) : MessagesState()
}
