/*
 * Parses and serialises ValidationErrorPassword as a JSON object with one known key, "password",
 * which holds message. fromJson scans the names, decodes the match through a String adapter
 * obtained from the Moshi instance, and ignores other keys. toJson writes the same key with that
 * adapter, so the output always has exactly one member.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorPasswordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationErrorPassword>() {
  /**
   * selectName maps "password" to 0 and any unlisted name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ValidationErrorPassword {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null "password" is an error of its own, separate from a missing key.
          // Later duplicates replace earlier ones.
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the unknown name together with its whole value keeps the reader positioned
          // correctly for hasNext.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation, so the reader is past the object even when
    // the next line throws.
    reader.endObject()
    return ValidationErrorPassword(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationErrorPassword?) {
    // Writing null is refused here; wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorPassword)"
}
