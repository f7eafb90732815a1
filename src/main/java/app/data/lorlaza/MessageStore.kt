package app.data.lorlaza

import app.common.result.Result
import app.network.error.Outcome
import app.messages.model.SubscriptionState
import h.a.y1.b

/**
 * Message storage keyed by subscription state; every failure is reported as an Outcome rather than
 * thrown.
 */
interface MessageStore {

    suspend fun loadMessages(data: SubscriptionState): Result<Unit, Outcome>

    suspend fun observeMessages(): b<Result<SubscriptionState, Outcome>>

    suspend fun countMessages(): Result<SubscriptionState, Outcome>
}
