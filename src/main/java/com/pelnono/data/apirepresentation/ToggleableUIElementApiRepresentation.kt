/*
 * Holds the single required label of a toggleable UI element.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleableUIElementApiRepresentation(
    val label: String,
)
