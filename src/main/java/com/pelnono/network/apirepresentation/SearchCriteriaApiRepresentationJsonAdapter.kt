/*
 * Reads and writes SearchCriteriaApiRepresentation as a JSON object with a required query string
 * and an optional tab string. fromJson matches keys through the options table, fails if query is
 * absent or null, and skips any other key; toJson writes both keys in that order on every call.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchCriteriaApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCriteriaApiRepresentation>() {
    /**
     * Index 0 is query and 1 is tab; the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "tab")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "query")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tab")

    @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
    override fun fromJson(reader: JsonReader): SearchCriteriaApiRepresentation {
        var _reader = reader
        _reader.beginObject()

        var query: String? = null
        var tab: String? = null


        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    query = stringAdapter.fromJson(_reader)

                    // A present but null query fails at once, e.g. {"query": null}; a missing
                    // query is caught after endObject instead.
                    if (query == null) {
                        throw Util.unexpectedNull("query", "query", _reader)
                    }
                }

                1 -> {
                    // An absent tab and a null tab both leave tab as null, so {"query": "shoes"}
                    // yields tab = null.
                    tab = nullableStringAdapter.fromJson(_reader)
                }

                -1 -> {
                    // Unknown keys such as "page" are skipped whole, so parsing continues at the
                    // next key.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()

        if (query == null) {
            throw Util.missingProperty("query", "query", _reader)
        }

        return SearchCriteriaApiRepresentation(query = query, tab = tab)
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, representation: SearchCriteriaApiRepresentation?) {
        // A null object throws here; nullSafe() is the wrapper that writes null instead.
        if (representation == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, representation.query)
        writer.name("tab")
        nullableStringAdapter.toJson(writer, representation.tab)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchCriteriaApiRepresentation)"
}
