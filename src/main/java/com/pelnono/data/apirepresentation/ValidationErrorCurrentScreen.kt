/*
 * Holds one validation message, read from the current_screen key.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorCurrentScreen(
    @Json(name = "current_screen")
    val message: String
)
