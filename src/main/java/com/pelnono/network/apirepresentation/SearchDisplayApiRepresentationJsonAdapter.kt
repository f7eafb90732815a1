/*
 * Converts SearchDisplayApiRepresentation to and from a JSON object through Moshi. It gets one
 * child adapter per field type from the Moshi instance when the adapter is built, and reuses it on
 * every call. fromJson reads keys in any order into nullable locals and builds the object only
 * after endObject. toJson always writes all four keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.Template
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SearchDisplayApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchDisplayApiRepresentation>() {
  /**
   * The order of this list sets the indices that selectName returns, so "title" is 0 and
   * "image_placeholder_type" is 3; reordering it without changing the when branches would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "image_url", "template",
      "image_placeholder_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Only image_url is optional, so a JSON null for it becomes a Kotlin null instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val templateAdapter: JsonAdapter<Template> = moshi.adapter(Template::class.java,
      emptySet(), "template")

  private val placeholderTypeAdapter: JsonAdapter<PlaceholderType> =
      moshi.adapter(PlaceholderType::class.java, emptySet(), "imagePlaceholderType")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchDisplayApiRepresentation").append(')') }

  public override fun fromJson(reader: JsonReader): SearchDisplayApiRepresentation {
    var title: String? = null
    var imageUrl: String? = null
    var template: Template? = null
    var imagePlaceholderType: PlaceholderType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once, while a key that never
        // appears is reported later as missing.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> imageUrl = nullableStringAdapter.fromJson(reader)
        2 -> template = templateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
            "template", reader)
        3 -> imagePlaceholderType = placeholderTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imagePlaceholderType", "image_placeholder_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next key, so extra server fields do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, because each branch overwrites its local.
    return SearchDisplayApiRepresentation(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageUrl = imageUrl,
        template = template ?: throw Util.missingProperty("template", "template", reader),
        imagePlaceholderType = imagePlaceholderType ?:
            throw Util.missingProperty("imagePlaceholderType", "image_placeholder_type",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SearchDisplayApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image_url")
    // Whether a null image_url is written as JSON null or dropped depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("template")
    templateAdapter.toJson(writer, value.template)
    writer.name("image_placeholder_type")
    placeholderTypeAdapter.toJson(writer, value.imagePlaceholderType)
    writer.endObject()
  }
}
