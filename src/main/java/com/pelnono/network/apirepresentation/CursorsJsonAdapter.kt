/*
 * Reads and writes Cursors as a JSON object with optional previous and next entries. Each entry is
 * handed to the Moshi adapter for Previous or for Next.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CursorsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Cursors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("previous",
            "next")

    private val nullablePreviousAdapter: JsonAdapter<Previous?> =
            moshi.adapter(Previous::class.java, emptySet(), "previous")

    private val nullableNextAdapter: JsonAdapter<Next?> =
            moshi.adapter(Next::class.java, emptySet(), "next")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Cursors")
            append(')') }

    override fun fromJson(reader: JsonReader): Cursors {
        var previous: Previous? = null
        var next: Next? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key keeps the last value read.
                0 -> previous = nullablePreviousAdapter.fromJson(reader)
                1 -> next = nullableNextAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Both properties are nullable and have no defaults. The constructor is therefore called
        // directly without a mask, and an absent key leaves its field null.
        return Cursors(
            previous = previous,
            next = next
        )
    }

    /**
     * Writes both keys even when a cursor is null, and rejects a null Cursors itself.
     */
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
}
