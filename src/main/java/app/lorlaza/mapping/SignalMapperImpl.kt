/*
 * Maps both timeout and cancellation outcomes to Empty; the when lists no other Outcome cases.
 */
package app.lorlaza.mapping

import app.network.error.CancelledError
import app.network.error.Outcome
import app.network.error.TimeoutError
import app.messages.model.LoadingEvent

internal class SignalMapperImpl : SignalMapper {

    override fun map(input: Outcome): LoadingEvent {
        return when (input) {
            TimeoutError,
            CancelledError -> LoadingEvent.Empty
        }
    }
}
