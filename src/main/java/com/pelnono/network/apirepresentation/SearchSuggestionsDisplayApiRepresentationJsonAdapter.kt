/*
 * Moshi adapter that reads and writes SearchSuggestionsDisplayApiRepresentation as a JSON object
 * with the keys title, image_url, template and image_placeholder_type. fromJson puts each field in
 * a nullable local while it scans, and builds the object only after endObject, so the keys may
 * come in any order. toJson writes all four keys, and writes image_url as JSON null when it is
 * absent.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchSuggestionsDisplayApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchSuggestionsDisplayApiRepresentation>() {
  /**
   * The position of each name is the index selectName returns, which matches the branches 0 to 3
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "image_url", "template",
      "image_placeholder_type")

  /**
   * This adapter is shared by title, template and image_placeholder_type, which are all required
   * non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SearchSuggestionsDisplayApiRepresentation")
      append(')') }

  override fun fromJson(reader: JsonReader): SearchSuggestionsDisplayApiRepresentation {
    var title: String? = null
    var imageUrl: String? = null
    var template: String? = null
    var imagePlaceholderType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        1 -> imageUrl = nullableStringAdapter.fromJson(reader)
        2 -> template = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
            "template", reader)
        // An explicit null throws here, and the error names both the Kotlin property and its JSON
        // key.
        3 -> imagePlaceholderType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("imagePlaceholderType", "image_placeholder_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"A","template":"B"} reaches this point with imagePlaceholderType null and
    // throws missingProperty, while the absent image_url simply stays null.
    return SearchSuggestionsDisplayApiRepresentation(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageUrl = imageUrl,
        template = template ?: throw Util.missingProperty("template", "template", reader),
        imagePlaceholderType = imagePlaceholderType ?: throw
            Util.missingProperty("imagePlaceholderType", "image_placeholder_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchSuggestionsDisplayApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("template")
    stringAdapter.toJson(writer, value.template)
    writer.name("image_placeholder_type")
    stringAdapter.toJson(writer, value.imagePlaceholderType)
    writer.endObject()
  }
}
