/*
 * Reads and writes ApiErrorMessage as a JSON object with optional "code" and "message" fields,
 * using Moshi adapters for nullable Int and String. fromJson matches each key by its index in
 * options, so either field may be absent, null or out of order and then comes back as null. toJson
 * writes both names in a fixed order and hands null values to the nullable adapters.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiErrorMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String = "GeneratedJsonAdapter(ApiErrorMessage)"

  override fun fromJson(reader: JsonReader): ApiErrorMessage {
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "code" and 1 is "message", following the order given to Options.of.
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
    // A null top-level value throws instead of writing JSON null.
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
}
