/*
 * Moshi adapter that reads and writes SearchSuggestionCriteriaApiRepresentation as a JSON object
 * with the keys query and tab. Unknown keys are skipped. query must be present and non-null, while
 * tab may be missing or null. toJson always writes both keys, and writes tab as JSON null when it
 * is absent.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchSuggestionCriteriaApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchSuggestionCriteriaApiRepresentation>() {
  /**
   * The position of each name is the index selectName returns: 0 for query and 1 for tab.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "tab")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tab")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SearchSuggestionCriteriaApiRepresentation").append(')') }

  override fun fromJson(reader: JsonReader): SearchSuggestionCriteriaApiRepresentation {
    var query: String? = null
    var tab: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for query fails here at once, while a missing query fails only after the
        // loop.
        0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
            "query", reader)
        1 -> tab = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming the name, so skipName must come before
          // skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchSuggestionCriteriaApiRepresentation(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        tab = tab
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchSuggestionCriteriaApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value.query)
    writer.name("tab")
    nullableStringAdapter.toJson(writer, value.tab)
    writer.endObject()
  }
}
