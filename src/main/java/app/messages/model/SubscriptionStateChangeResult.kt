/*
 * Outcome of a subscription change: the resulting state plus title and message texts.
 */
package app.messages.model

data class SubscriptionStateChangeResult(
    val subscriptionState: SubscriptionState,
    val messageTitle: String,
    val message: String
)
