/*
 * Reads and writes Cursors through Moshi, handing previous and next to nullable adapters from the
 * supplied Moshi instance. Both fields are optional, so fromJson never fails on missing keys, and
 * an empty object gives Cursors(null, null). Unknown keys are skipped, and toJson writes both keys
 * even when they are null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CursorsJsonAdapter(moshi: Moshi) : JsonAdapter<Cursors>() {
  /**
   * selectName returns 0 for "previous", 1 for "next" and -1 otherwise, and the when below depends
   * on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previous", "next")

  private val nullablePreviousAdapter: JsonAdapter<Previous?> =
      moshi.adapter(Previous::class.java, emptySet(), "previous")

  private val nullableNextAdapter: JsonAdapter<Next?> =
      moshi.adapter(Next::class.java, emptySet(), "next")

  override fun fromJson(reader: JsonReader): Cursors? {
    var previous: Previous? = null
    var next: Next? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> previous = nullablePreviousAdapter.fromJson(reader)
        1 -> next = nullableNextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Cursors(
        previous = previous,
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value: Cursors?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previous")
    nullablePreviousAdapter.toJson(writer, value.previous)
    writer.name("next")
    nullableNextAdapter.toJson(writer, value.next)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Cursors").append(')') }
}
