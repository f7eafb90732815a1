package app.messages.model

import app.common.result.Result

/**
 * Raw repository output, either a list of messages or a paging update.
 */
sealed class RawMessagesResult {
    data class RawMessagesSourceResult(
        val messageResult: Result<j.u.g.a<Int, RawMessage>, LoadingEvent>
    ) : RawMessagesResult()

    data class MessageLoadingEvent(
        val messageLoadingEvent: SourceUpdateState
    ) : RawMessagesResult()
}
