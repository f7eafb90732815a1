/*
 * Declares the data source for the messages feature: a paged message stream in a chosen sort
 * order, an unread-count reset, and reading, observing and changing the notification subscription
 * state. Every call that is not a flow returns a Result whose error side is a LoadingEvent.
 */
package app.messages

import app.analytics2.SortOrder
import app.common.result.Result
import app.messages.model.SubscriptionStateChangeResult
import app.messages.model.LoadingEvent
import app.messages.model.RawMessagesResult
import app.messages.model.SubscriptionState
import kotlinx.coroutines.flow.Flow

interface MessagesRepository {
    /**
     * Emits either a paging source result or a SourceUpdateState progress event, as
     * RawMessagesResult models them.
     */
    suspend fun getMessages(order: SortOrder): Flow<RawMessagesResult>
    suspend fun resetLorlazaUnreadNewsletterCount(): Result<Unit, LoadingEvent>
    /**
     * Unlike getNotificationsSubscriptionState, which returns one snapshot, this yields a flow of
     * results over time.
     */
    suspend fun listenToNotificationsSubscriptionState(): Flow<Result<SubscriptionState, LoadingEvent>>
    suspend fun getNotificationsSubscriptionState(): Result<SubscriptionState, LoadingEvent>
    suspend fun setNotificationsSubscriptionState(newState: SubscriptionState): Result<Unit, LoadingEvent>
    /**
     * Subscribe and unsubscribe both report the new state plus a title and message.
     */
    suspend fun subscribeToNotifications(): Result<SubscriptionStateChangeResult, LoadingEvent>

    suspend fun unsubscribeFromNotifications(): Result<SubscriptionStateChangeResult, LoadingEvent>
}
