/*
 * Paging cursors in which either side may be null, with JSON keys that match the property names.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cursors(
  @Json(name = "previous")
  val previous: Previous?,
  @Json(name = "next")
  val next: Next?
)
