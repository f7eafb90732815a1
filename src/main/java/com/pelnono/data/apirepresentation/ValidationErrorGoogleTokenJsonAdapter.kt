/*
 * Reads and writes ValidationErrorGoogleToken as a JSON object whose only recognised key is
 * "google_token", mapped to message. fromJson loops over the object's names, parses the matching
 * value with a String adapter created from the Moshi instance, and skips everything else. toJson
 * writes the key back using that same adapter, so both directions agree on the name.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorGoogleTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationErrorGoogleToken>() {
  /**
   * Index 0 of these options is "google_token"; the value is -1 when no name matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("google_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ValidationErrorGoogleToken {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws immediately. If the key is repeated, the last occurrence wins.
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is dropped first and then its value, so an unknown key such as "detail":{...}
          // does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input lacking "google_token", for example {"other":"x"}, ends with message null and
    // throws here.
    return ValidationErrorGoogleToken(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationErrorGoogleToken?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("google_token")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorGoogleToken)"
}
