/*
 * Describes one screen step as JSON. next_screen and screen_information are required, and
 * additional_screen may nest another step of this type.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MssuApiRepresentation(
    @Json(name = "next_screen") val nextScreen: String,
    @Json(name = "screen_information") val screenInformation: ScreenInformationApiRepresentation,
    @Json(name = "additional_screen") val additionalScreen: MssuApiRepresentation?,
    @Json(name = "validation_rules") val validationRulesApiRepresentation: ValidationRulesApiRepresentation?
)
