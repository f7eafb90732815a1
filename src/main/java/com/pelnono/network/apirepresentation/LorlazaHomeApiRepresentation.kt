/*
 * Pairs a required subscription status with an optional list of messages, mapped by Moshi from
 * snake_case JSON keys.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorlazaHomeApiRepresentation(
    @Json(name = "subscription_status") val subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation,
    @Json(name = "messages") val messages: List<LorlazaMessageApiRepresentation>?
)
