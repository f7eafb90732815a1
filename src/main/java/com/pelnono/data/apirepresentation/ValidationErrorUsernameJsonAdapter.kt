/*
 * Converts ValidationErrorUsername to and from a JSON object whose single recognised key is
 * "username", stored as message. fromJson iterates the names, passes the matching value to a
 * String adapter taken from the Moshi instance, and skips all other names. toJson emits that one
 * key through the same adapter, so reading and writing use an identical name.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorUsernameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationErrorUsername>() {
  /**
   * A name of "username" selects index 0; all other names select -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ValidationErrorUsername {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value for "username" is rejected here. When the key appears twice, the second
          // value is kept.
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any extra key, whatever the type of its value, is discarded in full before the loop
          // checks hasNext again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "username" was seen, message is null and a JsonDataException reports the reader path.
    return ValidationErrorUsername(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationErrorUsername?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorUsername)"
}
