/*
 * Search suggestion criteria: a required query and an optional tab, each bound to a JSON key of
 * the same name.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionCriteriaApiRepresentation(
    @Json(name = "query")
    val query: String,
    @Json(name = "tab")
    val tab: String?
)
