package app.lorlaza.usecase

import app.messages.MessagesRepository
import app.messages.model.MessagesState
import kotlinx.coroutines.flow.Flow

class LorlazaActionImpl(
    private val lorlazaRepository: MessagesRepository,
) : LorlazaAction {
    /**
     * The argument is ignored; every call just observes the repository's messages.
     */
    override suspend fun invoke(argument: Any?): Flow<MessagesState> {
        return lorlazaRepository.observeMessages()
    }
}
