package app.lorlaza.usecase

import app.messages.model.MessagesState
import kotlinx.coroutines.flow.Flow

/**
 * Emits message states for the lorlaza conversation as they change.
 */
interface GetLorlazaMessagesUseCase {
    suspend operator fun invoke(argument: Unit): Flow<MessagesState>
}
