/*
 * Holds the single required after string read from the API's after key.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Next(

  @Json(name = "after")
  val after: String
)
