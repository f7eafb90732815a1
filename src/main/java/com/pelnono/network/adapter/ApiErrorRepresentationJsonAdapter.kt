/*
 * Reads an API error body into an ApiErrorRepresentation holding a messages array and a typed
 * validation payload; writing is not supported. The factory supplies the two delegate adapters.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class ApiErrorRepresentationJsonAdapter<ValidationErrorT>(
  private val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
  private val validationJsonAdapter: JsonAdapter<ValidationErrorT>
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT>>() {

  @FromJson
  override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT> {
    var messages: Array<ApiErrorMessage>? = null
    var validation: ValidationErrorT? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order. A repeated key keeps the last value read, except that a null
      // messages value leaves the earlier one in place.
      when (reader.nextName()) {
        MESSAGES -> {
          messagesJsonAdapter.fromJson(reader)?.let { messages = it }
        }
        VALIDATION -> {
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            // A validation value sent as a list instead of an object is skipped.
            reader.skipValue()
          } else {
            validation = validationJsonAdapter.fromJson(reader)
          }
        }

        else -> {
          // Ignore any other keys
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A body without messages yields an empty array rather than null. Validation stays null when
    // it is missing or arrives as a list.
    return ApiErrorRepresentation(messages ?: arrayOf(), validation)
  }

  @ToJson
  override fun toJson(writer: JsonWriter, representation: ApiErrorRepresentation<ValidationErrorT>?): Nothing {
    // Only decoding is supported; serialising an error always throws.
    throw UnsupportedOperationException()
  }

  private companion object {
    const val MESSAGES = "messages"
    const val VALIDATION = "validation"
  }
}
