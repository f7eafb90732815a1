/*
 * Converts LorlazaMessageApiRepresentation to and from a JSON object with Moshi's streaming reader
 * and writer. Reading fills one nullable local per key, matched by index against a fixed name
 * table. The object is built only after the closing brace is consumed. Writing emits the four keys
 * in a fixed order. String and long values go through adapters taken from the supplied Moshi
 * instance at construction.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class LorlazaMessageApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LorlazaMessageApiRepresentation>() {
  /**
   * selectName returns a position in this list, so indices 0 to 3 must line up with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id",
      "sort_value",
      "display_date",
      "content")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One long adapter serves both sort_value and display_date.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "sortValue")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(")
      append("LorlazaMessageApiRepresentation")
      append(')')
    }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): LorlazaMessageApiRepresentation {
    var id: String? = null
    var sortValue: Long? = null
    var displayDateInSeconds: Long? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 ->
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "message_id",
                reader)
        1 ->
            sortValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortValue",
                "sort_value", reader)
        2 -> displayDateInSeconds = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayDateInSeconds", "display_date", reader)
        3 ->
            content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName comes before skipValue so the whole unknown pair is consumed, leaving the
          // reader at the next key or the end.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any absent key throws here; for example, {"message_id":"a","sort_value":1,"content":"x"}
    // fails on display_date.
    return LorlazaMessageApiRepresentation(
        id = id ?: throw Util.missingProperty("id", "message_id", reader),
        sortValue = sortValue ?: throw Util.missingProperty("sortValue", "sort_value", reader),
        displayDateInSeconds = displayDateInSeconds ?: throw
            Util.missingProperty("displayDateInSeconds", "display_date", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LorlazaMessageApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("sort_value")
    longAdapter.toJson(writer, value.sortValue)
    writer.name("display_date")
    longAdapter.toJson(writer, value.displayDateInSeconds)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
