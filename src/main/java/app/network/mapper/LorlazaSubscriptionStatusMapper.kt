/*
 * Declares the mapper type from an API subscription status to the app's SubscriptionState.
 */
package app.network.mapper

import app.common.result.Mapper
import app.messages.model.SubscriptionState
import com.pelnono.network.apirepresentation.LorlazaSubscriptionStatusApiRepresentation

interface LorlazaSubscriptionStatusMapper :
        Mapper<LorlazaSubscriptionStatusApiRepresentation, SubscriptionState>
