/*
 * Holds a screen response with a required next screen and screen information, an optional nested
 * screen of the same type, and optional validation rules.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MssuApiRepresentation(
  @Json(name = "next_screen") val nextScreen: String,
  @Json(name = "screen_information") val screenInformation: ScreenInformationApiRepresentation,
  @Json(name = "additional_screen") val additionalScreen: MssuApiRepresentation?,
  @Json(name = "validation_rules") val validationRulesApiRepresentation: ValidationRulesApiRepresentation?
)
