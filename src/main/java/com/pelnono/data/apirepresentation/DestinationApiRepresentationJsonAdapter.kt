/*
 * Converts DestinationApiRepresentation to and from JSON with Moshi, matching the five keys by
 * their position in a fixed list of names. One adapter for each property type is obtained from the
 * Moshi instance when this adapter is built, and the same adapter is reused on every call.
 * fromJson gathers values into local nullable variables and builds the object only after the whole
 * JSON object is read, so a missing required key is detected at the end. toJson writes the same
 * five keys in a fixed order.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DestinationApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationApiRepresentation>() {
    /**
     * The index of each name in this list is what selectName returns, so the order must match
     * branches 0 to 4 in fromJson. Adding a key needs both a new name here and a new branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hash", "destination_type", "destination_information", "pre_cached_urls", "canonical_url")

    /**
     * Both hash and destination_type use this adapter, and fromJson rejects a JSON null for either
     * of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "hash")

    private val destinationInformationApiRepresentationAdapter: JsonAdapter<DestinationInformationApiRepresentation> =
        moshi.adapter<DestinationInformationApiRepresentation>(
            DestinationInformationApiRepresentation::class.java, emptySet(), "destinationInformation")

    /**
     * Types.arrayOf builds the String[] type so that Moshi can supply an array adapter for
     * pre_cached_urls.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter<Array<String>?>(Types.arrayOf(String::class.java), emptySet(), "preCachedUrls")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "canonicalUrl")

    override fun toString(): String = "GeneratedJsonAdapter(DestinationApiRepresentation)"

    override fun fromJson(reader: JsonReader): DestinationApiRepresentation {
        // Each local stays null until its key is seen. If a key appears twice, the later value
        // overwrites the earlier one.
        var hash: String? = null
        var destinationType: String? = null
        var destinationInformation: DestinationInformationApiRepresentation? = null
        var pre_cached_urls: Array<String>? = null
        var canonical_url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once: for example, {"hash": null} throws here before
                // the rest of the object is read.
                0 -> hash = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'hash' was null at ${reader.path}")
                1 -> destinationType = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'destinationType' was null at ${reader.path}")
                2 -> destinationInformation = destinationInformationApiRepresentationAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'destinationInformation' was null at ${reader.path}")
                // Optional keys accept a JSON null, and the local stays null when the key is
                // absent.
                3 -> pre_cached_urls = nullableArrayOfStringAdapter.fromJson(reader)
                4 -> canonical_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave its value
                    // to be read as if it were the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing required key is caught only here, after endObject. For example, an object with
        // only hash and destination_type throws for destinationInformation.
        return DestinationApiRepresentation(
            hash = hash
                ?: throw JsonDataException("Required property 'hash' missing at ${reader.path}"),
            destinationType = destinationType
                ?: throw JsonDataException("Required property 'destinationType' missing at ${reader.path}"),
            destinationInformation = destinationInformation
                ?: throw JsonDataException("Required property 'destinationInformation' missing at ${reader.path}"),
            preCachedUrls = pre_cached_urls,
            canonicalUrl = canonical_url)
    }

    override fun toJson(writer: JsonWriter, value_: DestinationApiRepresentation?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including the two optional ones, in the same order as the options
        // list.
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("destination_type")
        stringAdapter.toJson(writer, value_.destinationType)
        writer.name("destination_information")
        destinationInformationApiRepresentationAdapter.toJson(writer, value_.destinationInformation)
        writer.name("pre_cached_urls")
        nullableArrayOfStringAdapter.toJson(writer, value_.preCachedUrls)
        writer.name("canonical_url")
        nullableStringAdapter.toJson(writer, value_.canonicalUrl)
        writer.endObject()
    }
}
