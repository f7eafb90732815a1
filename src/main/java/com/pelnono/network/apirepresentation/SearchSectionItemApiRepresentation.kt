/*
 * Models one search suggestion item as the four JSON keys shown, and only the analytics event may
 * be null; Moshi generates its adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSectionItemApiRepresentation(
    @Json(name = "suggestion_id") val id: String,
    @Json(name = "display") val display: SearchDisplayApiRepresentation,
    @Json(name = "destination") val destination: DestinationApiRepresentation,
    @Json(name = "on_click_analytics_event") val ocularOnClickEvent: OcularOnClickEventApiRepresentation?
)
