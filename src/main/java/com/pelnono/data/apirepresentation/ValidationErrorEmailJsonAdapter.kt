/*
 * Converts ValidationErrorEmail to and from a JSON object whose one recognised key is "email",
 * whose string value becomes message. fromJson walks the object's names and hands matching values
 * to a String adapter taken from the Moshi instance at construction. toJson writes that same
 * single key back through the same adapter.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorEmailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationErrorEmail>() {
  /**
   * On a name match, selectName returns index 0, which is "email"; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ValidationErrorEmail {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but holds JSON null fails here instead of reaching the
          // missing-key check. If the key repeats, the last value wins.
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next name, so
          // {"email":"x","code":1} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {}, message is still null at this point, so a JsonDataException is thrown.
    return ValidationErrorEmail(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationErrorEmail?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorEmail)"
}
