/*
 * Declares suspending access to the notifications subscription state: set it, read it once, or
 * observe it as a flow. Every result carries an Outcome on failure.
 */
package app.data.lorlaza

import app.common.result.Result
import app.network.error.Outcome
import app.messages.model.SubscriptionState
import kotlinx.coroutines.flow.Flow

interface MessageStore {

    suspend fun setLorlazaNotificationsSubscriptionState(subscriptionState: SubscriptionState): Result<Unit, Outcome>

    suspend fun getLorlazaNotificationsSubscriptionFlow(): Flow<Result<SubscriptionState, Outcome>>

    suspend fun getLorlazaNotificationsSubscriptionState(): Result<SubscriptionState, Outcome>
}
