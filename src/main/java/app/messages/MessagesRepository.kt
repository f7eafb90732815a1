package app.messages

import app.analytics2.SortOrder
import app.common.result.Result
import app.messages.model.LorlazaNotificationsSubscriptionStateChangeResult
import app.messages.model.LoadingEvent
import app.messages.model.RawMessagesResult
import app.messages.model.SubscriptionState
import h.a.y1.b

/**
 * Message loading and subscription state, with errors reported as a LoadingEvent.
 */
interface MessagesRepository {
    /**
     * Results arrive as a stream, in the given sort order.
     */
    suspend fun loadMessages(sortOrder: SortOrder): b<RawMessagesResult>
    suspend fun subscribe(): Result<Unit, LoadingEvent>
    suspend fun observeMessages(): b<Result<SubscriptionState, LoadingEvent>>
    suspend fun observeSubscriptionState(): Result<SubscriptionState, LoadingEvent>
    /**
     * Unsubscribe and update both report the new state plus a title and message.
     */
    suspend fun unsubscribe(): Result<LorlazaNotificationsSubscriptionStateChangeResult, LoadingEvent>

    suspend fun updateSubscription(): Result<LorlazaNotificationsSubscriptionStateChangeResult, LoadingEvent>
}
