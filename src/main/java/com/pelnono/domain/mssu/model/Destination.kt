package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

/**
 * Class representing the destination
 *
 * @param hash Destination hash
 * @param destinationType type of the destination
 * @param destinationInformation information belonging to the destination
 * @param preCachedUrls urls to pre-cache for the destination
 * @param canonicalUrl the canonical url of the destination
 */
data class Destination(
	val hash: String,
	val destinationType: String,
	val destinationInformation: DestinationInformation,
	val preCachedUrls: Array<String>?,
	val canonicalUrl: String?
	) : Parcelable {

	/**
	 * Reads fields in the exact order writeToParcel writes them; hash and destinationType must
	 * have been written non-null or the !! throws.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		DestinationInformation.CREATOR.createFromParcel(parcel),
		parcel.createStringArray(),
		parcel.readString()
	)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Exact class match, so a subclass instance never equals a Destination, keeping equals
		// symmetric.
		if (javaClass != other?.javaClass) return false

		other as Destination

		if (hash != other.hash) return false
		if (destinationType != other.destinationType) return false
		if (destinationInformation != other.destinationInformation) return false
		// arrays are compared by content
		if (preCachedUrls != null) {
			if (other.preCachedUrls == null) return false
			if (!Arrays.equals(preCachedUrls, other.preCachedUrls)) return false
		} else if (other.preCachedUrls != null) return false
		return canonicalUrl == other.canonicalUrl
	}

	/**
	 * Mirrors equals: arrays hash by content and a null array or canonicalUrl contributes 0, so
	 * equal objects hash alike.
	 */
	override fun hashCode(): Int {
		var result = hash.hashCode()
		result = 31 * result + destinationType.hashCode()
		result = 31 * result + destinationInformation.hashCode()
		result = 31 * result + (preCachedUrls?.let { Arrays.hashCode(it) } ?: 0)
		result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(hash)
		parcel.writeString(destinationType)
		// Written inline rather than as a Parcelable so the constructor can read it back with
		// DestinationInformation.CREATOR.createFromParcel directly.
		destinationInformation.writeToParcel(parcel, 0)
		parcel.writeStringArray(preCachedUrls)
		parcel.writeString(canonicalUrl)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<Destination> {
		override fun createFromParcel(parcel: Parcel): Destination {
			return Destination(parcel)
		}

		override fun newArray(size: Int): Array<Destination?> {
			return arrayOfNulls(size)
		}
	}

}
