/*
 * Pairs an event name with event data that carries the RawJson qualifier, so a RawJson-qualified
 * adapter handles that data.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OcularOnClickEventApiRepresentation(
  @Json(name = "event_name") val eventName: String,
  @Json(name = "event_data") @RawJson val eventData: String
)
