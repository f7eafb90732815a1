/*
 * Holds one validation message, read from the accept_regulation key.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorAcceptRegulation(
    @Json(name = "accept_regulation")
    val message: String
)
