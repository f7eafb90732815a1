/*
 * Holds one destination as read from JSON: the hash, the destination type and the nested
 * information are required, while the cached URLs and the canonical URL may be absent or null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationApiRepresentation(

  @Json(name = "hash")
  val hash: String,

  @Json(name = "destination_type")
  val destinationType: String,

  @Json(name = "destination_information")
  val destinationInformation: DestinationInformationApiRepresentation,

  @Json(name = "pre_cached_urls")
  val preCachedUrls: Array<String>?,

  @Json(name = "canonical_url")
  val canonicalUrl: String?
)
