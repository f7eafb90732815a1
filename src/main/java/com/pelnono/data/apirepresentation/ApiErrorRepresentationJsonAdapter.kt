/*
 * Reads an error response object into ApiErrorRepresentation, using caller-supplied adapters for
 * the messages array and the generic validation payload. Keys are matched by exact name with
 * nextName, and unknown keys are skipped. A missing or null messages value leaves an empty array.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ApiErrorRepresentationJsonAdapter<ValidationErrorT : Any>(
  private val messagesJsonAdapter: JsonAdapter<Array<ApiErrorMessage>>,
  private val validationJsonAdapter: JsonAdapter<ValidationErrorT>,
) : JsonAdapter<ApiErrorRepresentation<ValidationErrorT>>() {

  companion object {
    const val MESSAGES: String = "messages"
    const val VALIDATION: String = "validation"
  }

  override fun fromJson(reader: JsonReader): ApiErrorRepresentation<ValidationErrorT>? {
    var messages = emptyArray<ApiErrorMessage>()
    // Stays null when the key is absent or holds an array.
    var validation: ValidationErrorT? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        // The let assigns only when the adapter returns non-null, so a JSON null keeps the empty
        // default.
        MESSAGES -> messagesJsonAdapter.fromJson(reader)?.let { messages = it }
        // An array in place of the validation object is ignored.
        VALIDATION -> if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) reader.skipValue() else validation = validationJsonAdapter.fromJson(reader)
        else -> reader.skipValue()
      }
    }
    reader.endObject()

    return ApiErrorRepresentation(
      messages = messages,
      validation = validation
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiErrorRepresentation<ValidationErrorT>?) {
    TODO("not implemented")
  }

}
