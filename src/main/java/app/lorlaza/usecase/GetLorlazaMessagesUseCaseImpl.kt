/*
 * Supplies the lorlaza message stream newest first, mapping each raw repository emission to a
 * messages state.
 */
package app.lorlaza.usecase

import app.analytics2.SortOrder
import app.messages.MessagesRepository
import app.messages.mapper.MessageMapper
import app.messages.model.MessagesState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetLorlazaMessagesUseCaseImpl(
    private val lorlazaRepository: MessagesRepository,
    private val rawHomeDataToHomeDataMapper: MessageMapper,
) : GetLorlazaMessagesUseCase {
    override suspend operator fun invoke(argument: Unit): Flow<MessagesState> {
        // Only obtaining the flow runs on the default dispatcher; the map step runs in whatever
        // context collects the returned flow.
        return withContext(Dispatchers.Default) {
            lorlazaRepository.getMessages(SortOrder.DESCENDING)
                .map(rawHomeDataToHomeDataMapper::map)
        }
    }
}
