/*
 * Holds a character-length rule: max_character_count is required, while min_character_count may be
 * absent or null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuleApiRepresentation(

  @Json(name = "max_character_count")
  val maxCharacterCount: Int,

  @Json(name = "min_character_count")
  val minCharacterCount: Int?
)
