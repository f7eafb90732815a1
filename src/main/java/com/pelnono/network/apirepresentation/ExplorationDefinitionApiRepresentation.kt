package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API representation of an exploration definition.
 */
@JsonClass(generateAdapter = true)
data class ExplorationDefinitionApiRepresentation(

    @Json(name = "top_display")
    val topDisplay: TopDisplayApiRepresentation,

    @Json(name = "criteria")
    val criteria: CriteriaApiRepresentation,

    @Json(name = "section")
    val section: String? = null

)
