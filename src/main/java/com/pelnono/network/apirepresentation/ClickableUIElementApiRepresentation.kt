/*
 * Models a clickable element with a required label and an optional destination.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClickableUIElementApiRepresentation(
  val label: String,
  val destination: DestinationApiRepresentation?
)
