/*
 * Holds one search suggestion item read from JSON: its id, what to display and where it leads,
 * with all three fields required and non-null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsSectionItemsApiRepresentation(
        @Json(name = "suggestion_id")
        val id: String,
        @Json(name = "display")
        val display: SearchSuggestionsDisplayApiRepresentation,
        @Json(name = "destination")
        val destination: DestinationApiRepresentation
)
