/*
 * Character-count limits: the maximum is a required integer and the minimum may be null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuleApiRepresentation(
  @Json(name = "max_character_count") val maxCharacterCount: Int,
  @Json(name = "min_character_count") val minCharacterCount: Int?
)
