/*
 * Picks the menu item for a subscription state. A subscribed user is offered unsubscribe, an
 * unsubscribed user is offered subscribe, and during onboarding the item is hidden.
 */
package app.error.mapper

import app.lorlaza.MenuItem2
import app.lorlaza.MenuItem2.HiddenMenuItem
import app.lorlaza.MenuItem2.SubscribeMenuItem
import app.lorlaza.MenuItem2.UnsubscribeMenuItem
import app.messages.model.SubscriptionState
import app.messages.model.SubscriptionState.ONBOARDING
import app.messages.model.SubscriptionState.SUBSCRIBED
import app.messages.model.SubscriptionState.UNSUBSCRIBED

class ErrorKindMapperImpl : ErrorKindMapper {

    override fun map(input: SubscriptionState): MenuItem2 =
        when (input) {
            SUBSCRIBED -> UnsubscribeMenuItem
            UNSUBSCRIBED -> SubscribeMenuItem
            ONBOARDING -> HiddenMenuItem
        }
}
