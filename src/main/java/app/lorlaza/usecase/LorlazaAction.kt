package app.lorlaza.usecase

import app.messages.model.MessagesState
import kotlinx.coroutines.flow.Flow

/**
 * Takes an untyped argument and returns a stream of message states.
 */
interface LorlazaAction {
    suspend operator fun invoke(argument: Any?): Flow<MessagesState>
}
