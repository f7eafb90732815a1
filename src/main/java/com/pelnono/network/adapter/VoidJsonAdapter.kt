/*
 * Consumes any JSON value, whatever its shape, and returns null for Void; writing always emits
 * JSON null.
 */
package com.pelnono.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal class VoidJsonAdapter: JsonAdapter<Void?>() {

  @FromJson
  override fun fromJson(reader: JsonReader): Void? {
    reader.skipValue()
    return null
  }

  @ToJson
  override fun toJson(writer: JsonWriter, v: Void?) {
    writer.nullValue()
  }
}
