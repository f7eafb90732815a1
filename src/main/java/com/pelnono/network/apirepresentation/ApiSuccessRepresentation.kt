/*
 * Models a successful API response: typed data and additional_data payloads, a messages array and
 * optional cursors, with JSON names fixed by @Json.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSuccessRepresentation<out DataT, out AdditionalDataT>(
   @Json(name = "data") val data: DataT,
   @Json(name = "additional_data") val additionalData: AdditionalDataT,
   @Json(name = "messages") val messages: Array<ApiErrorMessage>,
   @Json(name = "cursors") val cursor: Cursors?
) {
   /**
    * Arrays compare by identity under the data class default, so messages use contentEquals here.
    * hashCode uses contentHashCode for messages to match.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      // The cast cannot fail after the javaClass check; type arguments are erased at runtime,
      // hence the star projections.
      other as ApiSuccessRepresentation<*, *>
      if (data != other.data) return false
      if (additionalData != other.additionalData) return false
      if (!messages.contentEquals(other.messages)) return false
      if (cursor != other.cursor) return false
      return true
   }

   /**
    * Folds each field with the multiplier 31, counting null data or additionalData as 0, so
    * objects equal under equals get equal hashes.
    */
   override fun hashCode(): Int {
      var result = data?.hashCode() ?: 0
      result = 31 * result + (additionalData?.hashCode() ?: 0)
      result = 31 * result + messages.contentHashCode()
      result = 31 * result + (cursor?.hashCode() ?: 0)
      return result
   }
}
