/*
 * A clickable element's required label text and optional destination.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClickableUIElementApiRepresentation(
  val label: String,
  val destination: DestinationApiRepresentation?
)
