/*
 * Holds one required label, mapped to the JSON key label.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ToggleableUIElementApiRepresentation(
    val label: String
)
