/*
 * Flattens the details into a Parcel in a fixed field order, and CREATOR rebuilds them by reading
 * the same order back. Each nullable number, the boolean and the nested ExplorationDefinition are
 * written behind an int presence flag, 1 for present and 0 for null, so null survives the round
 * trip. Strings go through Parcel's own nullable string writing.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The presentation form of a destination's details, as [app.presentation.mapper.DestinationInformationMapperImpl]
 * builds it; it travels inside [Destination] through parcels.
 */
data class DestinationInformation(
	val commentId: Long?,
	val eventId: Long?,
	val fieldName: String?,
	val fieldType: String?,
	val groupId: Long?,
	val groupName: String?,
	val hash: String?,
	val merchantId: Long?,
	val query: String?,
	val section: String?,
	val tab: String?,
	val threadId: Long?,
	val threadTypeId: Long?,
	val threadUpdateId: Long?,
	val url: String?,
	val username: String?,
	val userId: Long?,
	val additionalInfoId: Long?,
	val recipient: String?,
	val subject: String?,
	val body: String?,
	val appendDebugInfoToBody: Boolean?,
	val explorationDefinition: ExplorationDefinition?
) : Parcelable {

	/**
	 * Any field added, removed or reordered here must change the same way in createFromParcel: the
	 * parcel carries no field names, so a shift misreads every later value.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		writeLong(parcel, commentId)
		writeLong(parcel, eventId)
		parcel.writeString(fieldName)
		parcel.writeString(fieldType)
		writeLong(parcel, groupId)
		parcel.writeString(groupName)
		parcel.writeString(hash)
		writeLong(parcel, merchantId)
		parcel.writeString(query)
		parcel.writeString(section)
		parcel.writeString(tab)
		writeLong(parcel, threadId)
		writeLong(parcel, threadTypeId)
		writeLong(parcel, threadUpdateId)
		parcel.writeString(url)
		parcel.writeString(username)
		writeLong(parcel, userId)
		writeLong(parcel, additionalInfoId)
		parcel.writeString(recipient)
		parcel.writeString(subject)
		parcel.writeString(body)
		// Two ints: the presence flag, then 1 for true or 0 for false; null writes the flag 0
		// alone.
		appendDebugInfoToBody?.let { value ->
			parcel.writeInt(1)
			parcel.writeInt(if (value) 1 else 0)
		} ?: parcel.writeInt(0)
		explorationDefinition?.let { value ->
			parcel.writeInt(1)
			value.writeToParcel(parcel, 0)
		} ?: parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * For example, 5 writes int 1 then long 5, while null writes only int 0, so the reader
	 * consumes no long for it.
	 */
	private fun writeLong(parcel: Parcel, value: Long?) {
		value?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<DestinationInformation> {
			override fun createFromParcel(parcel: Parcel): DestinationInformation {
				// Reads mirror writeToParcel field for field.
				return DestinationInformation(
					readLong(parcel), readLong(parcel), parcel.readString(), parcel.readString(),
					readLong(parcel), parcel.readString(), parcel.readString(), readLong(parcel),
					parcel.readString(), parcel.readString(), parcel.readString(), readLong(parcel),
					readLong(parcel), readLong(parcel), parcel.readString(), parcel.readString(),
					readLong(parcel), readLong(parcel), parcel.readString(), parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					if (parcel.readInt() != 0) ExplorationDefinition.CREATOR.createFromParcel(parcel) else null
				)
			}

			override fun newArray(size: Int): Array<DestinationInformation?> {
				return arrayOfNulls(size)
			}

			// Mirrors writeLong: a zero flag gives null without reading further.
			private fun readLong(parcel: Parcel): Long? = if (parcel.readInt() != 0) parcel.readLong() else null
		}
	}
}
