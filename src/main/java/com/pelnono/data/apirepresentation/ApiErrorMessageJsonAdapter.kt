/*
 * Converts between JSON objects and ApiErrorMessage values with Moshi's streaming reader and
 * writer, handing each field to a nullable adapter taken from the supplied Moshi instance. Reading
 * accepts the two known keys in any order and skips all others, while writing always emits both
 * keys.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorMessage>() {
  /**
   * The precomputed name table makes selectName return 0 for "code", 1 for "message" and -1 for
   * anything else, which the when below relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): ApiErrorMessage? {
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An omitted or null value leaves the field null, so an empty object gives both fields
        // null.
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiErrorMessage(
        code = code,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiErrorMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiErrorMessage").append(')') }
}
