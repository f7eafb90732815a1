/*
 * Holds the single required before string read from the API's before key, the same shape as Next.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Previous(

  @Json(name = "before")
  val before: String
)
