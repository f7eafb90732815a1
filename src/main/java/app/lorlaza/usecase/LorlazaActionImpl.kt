/*
 * Hands back the repository's stream of notification subscription state results without changing
 * it.
 */
package app.lorlaza.usecase

import app.messages.MessagesRepository
import app.common.result.Result
import app.messages.model.LoadingEvent
import app.messages.model.SubscriptionState
import kotlinx.coroutines.flow.Flow

class LorlazaActionImpl(
    private val lorlazaRepository: MessagesRepository,
) : LorlazaAction {
    override suspend fun invoke(argument: Any?): Flow<Result<SubscriptionState, LoadingEvent>> {
        // The argument has no effect on which stream is returned.
        return lorlazaRepository.listenToNotificationsSubscriptionState()
    }
}
