/*
 * Declares the mapping from the API's Lorlaza subscription response to a subscription state change
 * result.
 */
package app.network.mapper

import app.common.result.Mapper
import app.messages.model.SubscriptionStateChangeResult
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation

interface LorlazaSubscriptionMapper : Mapper<LorlazaSubscriptionApiRepresentation, SubscriptionStateChangeResult>
