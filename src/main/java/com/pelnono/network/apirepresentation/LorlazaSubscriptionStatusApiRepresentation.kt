/*
 * Lists the subscription states; in JSON each is the lowercase @Json name, and only those two
 * strings map to a constant.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LorlazaSubscriptionStatusApiRepresentation {
    @Json(name = "subscribed")
    SUBSCRIBED,
    @Json(name = "unsubscribed")
    UNSUBSCRIBED,
}
