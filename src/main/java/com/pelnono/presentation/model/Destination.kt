/*
 * Holds a hash, a type, optional nested information, campaign fields, an optional URL array and a
 * canonical URL, and copies them through a Parcel. equals and hashCode are written out because a
 * data class compares arrays by reference, while here the URL arrays are compared by content.
 * createFromParcel reads the fields in the same order writeToParcel writes them.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Destination(
	val hash: String,
	val destinationType: String,
	val destinationInformation: DestinationInformation?,
	val mascotcardCampaignId: String?,
	val mascotcardCampaignUrl: String?,
	val preCachedUrls: Array<String>?,
	val canonicalUrl: String?
) : Parcelable {

	/**
	 * The two mascotcard fields are not compared, so instances that differ only there are equal;
	 * hashCode also leaves them out, which keeps the two methods consistent.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Destination

		if (hash != other.hash) return false
		if (destinationType != other.destinationType) return false
		if (destinationInformation != other.destinationInformation) return false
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
		result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
		result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(hash)
		parcel.writeString(destinationType)

		// A 1/0 flag marks whether the nested object follows inline, and the reader checks it
		// before calling DestinationInformation.CREATOR.
		if (destinationInformation != null) {
			parcel.writeInt(1)
			destinationInformation.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}

		parcel.writeString(mascotcardCampaignId)
		parcel.writeString(mascotcardCampaignUrl)
		parcel.writeStringArray(preCachedUrls)
		parcel.writeString(canonicalUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<Destination> {
			override fun createFromParcel(parcel: Parcel): Destination {
				// The !! on the first two strings throws if the parcel holds null in those slots.
				return Destination(
					parcel.readString()!!,
					parcel.readString()!!,
					if (parcel.readInt() != 0) DestinationInformation.CREATOR.createFromParcel(parcel) else null,
					parcel.readString(),
					parcel.readString(),
					parcel.createStringArray(),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Destination?> {
				return arrayOfNulls(size)
			}
		}
	}
}
