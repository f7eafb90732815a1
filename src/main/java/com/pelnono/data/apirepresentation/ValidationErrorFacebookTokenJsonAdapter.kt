/*
 * Maps ValidationErrorFacebookToken to and from a JSON object with the single known key
 * "facebook_token", stored as message. fromJson reads names in any order and delegates the
 * matching string to the String adapter built from the Moshi instance, while toJson emits the same
 * key. Both methods share the options table and the adapter.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorFacebookTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationErrorFacebookToken>() {
  /**
   * Matching against this table yields 0 for "facebook_token" and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facebook_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ValidationErrorFacebookToken {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null value throws at once. With duplicates, the later value overwrites the
          // earlier one.
          message = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, and any nested objects or arrays they hold, are consumed whole so that
          // reading resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, message stays null and the object is rejected with the reader's
    // path in the message.
    return ValidationErrorFacebookToken(
        message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationErrorFacebookToken?) {
    // A null value cannot be written directly; only a nullSafe() wrapper accepts it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facebook_token")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorFacebookToken)"
}
