/*
 * Converts a RawMessagesResult into the matching MessagesState with the same two-branch shape: a
 * paging source result or a SourceUpdateState event.
 */
package app.messages.mapper

import app.common.result.Failure
import app.common.result.Success
import app.messages.model.MessagesState
import app.messages.model.RawMessagesResult

class RawMessagesMapper(
    private val rawMessageToMessageMapper: RawMessageMapper
) : MessageMapper {
    override fun map(input: RawMessagesResult): MessagesState {
        return when (input) {
            is RawMessagesResult.RawMessagesSourceResult -> {
                MessagesState.MessagesSourceResult(
                    when (input.messageResult) {
                        is Success -> {
                            // DataSource.Factory.map wraps the factory so each RawMessage is
                            // mapped to a Message as pages load, rather than converting a whole
                            // list up front.
                            Success(
                                input.messageResult.value.map { rawMessageToMessageMapper.map(it) }
                            )
                        }
                        is Failure -> {
                            // The LoadingEvent error is rewrapped as it is, since only the success
                            // type changes from raw to mapped messages.
                            Failure(input.messageResult.value)
                        }
                    }
                )
            }
            is RawMessagesResult.MessageLoadingEvent -> {
                // Progress events carry no message data and pass through unchanged.
                MessagesState.MessageLoadingEvent(input.messageLoadingEvent)
            }
        }
    }
}
