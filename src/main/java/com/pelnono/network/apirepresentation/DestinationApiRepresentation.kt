/*
 * Holds one destination read from JSON under the snake_case keys named in the Json annotations,
 * with hash and destinationType required and every other field nullable. Because preCachedUrls is
 * an array, equals and hashCode are written by hand. This way two instances whose URL arrays hold
 * the same strings in the same order compare equal and hash alike.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationApiRepresentation(
	@Json(name = "hash")
	val hash: String,
	@Json(name = "destination_type")
	val destinationType: String,
	@Json(name = "destination_information")
	val destinationInformation: DestinationInformationApiRepresentation?,
	@Json(name = "mascotcard_campaign_id")
	val mascotcardCampaignId: String?,
	@Json(name = "mascotcard_campaign_url")
	val mascotcardCampaignUrl: String?,
	@Json(name = "pre_cached_urls")
	val preCachedUrls: Array<String>?,
	@Json(name = "canonical_url")
	val canonicalUrl: String?,
) {
	// Compares preCachedUrls by content rather than by reference.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The classes must match exactly, so an instance of any subclass is never equal to this
		// one.
		if (javaClass != other?.javaClass) return false

		other as DestinationApiRepresentation

		if (hash != other.hash) return false
		if (destinationType != other.destinationType) return false
		if (destinationInformation != other.destinationInformation) return false
		if (mascotcardCampaignId != other.mascotcardCampaignId) return false
		if (mascotcardCampaignUrl != other.mascotcardCampaignUrl) return false
		// Two null arrays count as equal, but one null and one non-null array do not; arrays
		// ["a","b"] and ["a","b"] match, while ["b","a"] does not.
		if (preCachedUrls != null) {
			if (other.preCachedUrls == null) return false
			if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
		} else if (other.preCachedUrls != null) return false
		if (canonicalUrl != other.canonicalUrl) return false

		return true
	}

	override fun hashCode(): Int {
		var result = hash.hashCode()
		result = 31 * result + destinationType.hashCode()
		result = 31 * result + (destinationInformation?.hashCode() ?: 0)
		result = 31 * result + (mascotcardCampaignId?.hashCode() ?: 0)
		result = 31 * result + (mascotcardCampaignUrl?.hashCode() ?: 0)
		// contentHashCode keeps the hash consistent with the contentEquals check in equals, and a
		// null array adds 0.
		result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
		result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
		return result
	}
}
