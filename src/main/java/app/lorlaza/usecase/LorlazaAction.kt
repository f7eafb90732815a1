package app.lorlaza.usecase

import app.common.result.Result
import app.messages.model.LoadingEvent
import app.messages.model.SubscriptionState
import kotlinx.coroutines.flow.Flow

/**
 * Takes an untyped argument and returns a stream of notifications subscription states.
 */
interface LorlazaAction {
    suspend operator fun invoke(argument: Any?): Flow<Result<SubscriptionState, LoadingEvent>>
}
