/*
 * Groups a subscription state with a list of LorlazaMessage entries.
 */
package app.lorlaza.home

import app.messages.model.SubscriptionState

data class LorlazaHome(
    val subscriptionStatus: SubscriptionState,
    val messages: List<LorlazaMessage>
)
