package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class RawJsonAdapter {
  /**
   * Any JSON value, including arrays and primitives, becomes its JSON text, e.g. {"a":1} becomes
   * the string {"a":1}.
   */
  @FromJson @RawJson fun fromJson(jsonReader: JsonReader, adapter: JsonAdapter<Any>): String {
    // Read the JSON value into maps, lists, strings, numbers, booleans and nulls
    val data = jsonReader.readJsonValue()
    // Re-serialize the object as a raw JSON String
    return adapter.toJson(data)
  }

  @ToJson fun toJson(jsonWriter: JsonWriter, @RawJson jsonString: String) {
    // The JSON text is spliced in as the raw JSON value it was read from.
    jsonWriter.valueSink().use { it.writeUtf8(jsonString) }
  }
}
