/*
 * Wraps the message found under the JSON key accept_regulation as one required string.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorAcceptRegulation(
  @Json(name = "accept_regulation") val message: String
)
