/*
 * Models a subscription reply: a status enum plus a message title and text, each required and
 * non-null when parsed from JSON.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorlazaSubscriptionApiRepresentation(
    @Json(name = "subscription_status")
    val subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation,
    @Json(name = "message_title")
    val messageTitle: String,
    @Json(name = "message")
    val message: String
)
