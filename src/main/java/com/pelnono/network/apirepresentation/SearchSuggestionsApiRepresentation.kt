/*
 * Models one titled suggestion section holding an ordered list of items, with every field required
 * and a separate ID for analytics.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsApiRepresentation(
    @Json(name = "section_id") val sectionId: String,
    @Json(name = "section_title") val sectionTitle: String,
    @Json(name = "section_items") val sectionItems: List<SearchSectionItemApiRepresentation>,
    @Json(name = "section_analytics_id") val sectionAnalyticsId: String
)
