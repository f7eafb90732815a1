/*
 * Converts DestinationApiRepresentation to and from JSON with Moshi, handing each field to a child
 * adapter obtained from the Moshi instance at construction. fromJson reads the object in one pass,
 * matching each key by index against the options table and skipping unknown keys. For a repeated
 * key it keeps the last value read, then builds the object and fails if hash or destination_type
 * never appeared. toJson writes all seven keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DestinationApiRepresentationJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<DestinationApiRepresentation>() {
	/**
	 * The position of each name in this list is the index that selectName returns, so reordering
	 * it would require changing the when branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("hash", "destination_type",
			"destination_information", "mascotcard_campaign_id", "mascotcard_campaign_url",
			"pre_cached_urls", "canonical_url")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "hash")

	private val nullableDestinationInformationApiRepresentationAdapter:
			JsonAdapter<DestinationInformationApiRepresentation?> =
			moshi.adapter(DestinationInformationApiRepresentation::class.java, emptySet(),
					"destinationInformation")

	/**
	 * One adapter instance is shared by all four nullable string fields: the two campaign fields
	 * and canonical_url, plus the reads in fromJson.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "mascotcardCampaignId")

	private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
			moshi.adapter(Types.arrayOf(String::class.java), emptySet(),
					"preCachedUrls")

	override fun toString(): String = buildString(52) {
		append("GeneratedJsonAdapter(").append("DestinationApiRepresentation").append(')')
	}

	override fun fromJson(reader: JsonReader): DestinationApiRepresentation {
		var hash: String? = null
		var destinationType: String? = null
		var destinationInformation: DestinationInformationApiRepresentation? = null
		var mascotcardCampaignId: String? = null
		var mascotcardCampaignUrl: String? = null
		var preCachedUrls: Array<String>? = null
		var canonicalUrl: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit JSON null for a required key throws here at once, which is a
				// different error from the missing-key error raised after the loop.
				0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
						"hash", reader)

				1 -> destinationType = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("destinationType", "destination_type", reader)

				2 -> destinationInformation =
						nullableDestinationInformationApiRepresentationAdapter.fromJson(reader)

				3 -> mascotcardCampaignId = nullableStringAdapter.fromJson(reader)
				4 -> mascotcardCampaignUrl = nullableStringAdapter.fromJson(reader)
				5 -> preCachedUrls = nullableArrayOfStringAdapter.fromJson(reader)
				6 -> canonicalUrl = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Every local starts as null, so a required key that was never read is caught here. For
		// example, an object containing only hash throws missingProperty for destinationType.
		return DestinationApiRepresentation(
			hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
			destinationType = destinationType ?: throw Util.missingProperty("destinationType",
					"destination_type", reader),
			destinationInformation = destinationInformation,
			mascotcardCampaignId = mascotcardCampaignId,
			mascotcardCampaignUrl = mascotcardCampaignUrl,
			preCachedUrls = preCachedUrls,
			canonicalUrl = canonicalUrl
		)
	}

	override fun toJson(writer: JsonWriter, value: DestinationApiRepresentation?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are written in declaration order, and each nullable field is passed to its adapter
		// whether or not it holds a value.
		writer.beginObject()
		writer.name("hash")
		stringAdapter.toJson(writer, value.hash)
		writer.name("destination_type")
		stringAdapter.toJson(writer, value.destinationType)
		writer.name("destination_information")
		nullableDestinationInformationApiRepresentationAdapter.toJson(writer,
				value.destinationInformation)
		writer.name("mascotcard_campaign_id")
		nullableStringAdapter.toJson(writer, value.mascotcardCampaignId)
		writer.name("mascotcard_campaign_url")
		nullableStringAdapter.toJson(writer, value.mascotcardCampaignUrl)
		writer.name("pre_cached_urls")
		nullableArrayOfStringAdapter.toJson(writer, value.preCachedUrls)
		writer.name("canonical_url")
		nullableStringAdapter.toJson(writer, value.canonicalUrl)
		writer.endObject()
	}
}
