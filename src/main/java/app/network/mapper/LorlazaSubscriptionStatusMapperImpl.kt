/*
 * Maps each API subscription status to the SubscriptionState of the same name.
 */
package app.network.mapper

import app.messages.model.SubscriptionState
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation

class LorlazaSubscriptionStatusMapperImpl
    : LorlazaSubscriptionStatusMapper {

    override fun map(
        input: LorlazaSubscriptionStatusApiRepresentation
    ): SubscriptionState {
        // The when has no else branch, so every status constant needs its own branch, or this
        // stops compiling.
        return when (input) {
            LorlazaSubscriptionStatusApiRepresentation.SUBSCRIBED -> SubscriptionState.SUBSCRIBED
            LorlazaSubscriptionStatusApiRepresentation.UNSUBSCRIBED -> SubscriptionState.UNSUBSCRIBED
        }
    }
}
