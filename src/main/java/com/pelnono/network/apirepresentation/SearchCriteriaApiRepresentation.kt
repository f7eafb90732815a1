/*
 * Holds a search request's query text and an optional tab, read from the query and tab keys.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCriteriaApiRepresentation(

    @Json(name = "query")
    val query: String,

    @Json(name = "tab")
    val tab: String?
)
