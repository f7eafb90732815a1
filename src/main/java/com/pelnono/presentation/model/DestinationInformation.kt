package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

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

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Each nullable Long, the Boolean and the exploration definition are written after an int
		// flag, 1 or 0; the value follows only when the flag is 1.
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
		if (appendDebugInfoToBody != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (appendDebugInfoToBody) 1 else 0)
		} else {
			parcel.writeInt(0)
		}
		if (explorationDefinition != null) {
			parcel.writeInt(1)
			explorationDefinition.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}

	private fun writeLong(parcel: Parcel, value: Long?) {
		if (value != null) {
			parcel.writeInt(1)
			parcel.writeLong(value)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<DestinationInformation> {
			override fun createFromParcel(parcel: Parcel): DestinationInformation {
				// The reads keep the write order of writeToParcel.
				return DestinationInformation(
					readLong(parcel),
					readLong(parcel),
					parcel.readString(),
					parcel.readString(),
					readLong(parcel),
					parcel.readString(),
					parcel.readString(),
					readLong(parcel),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					readLong(parcel),
					readLong(parcel),
					readLong(parcel),
					parcel.readString(),
					parcel.readString(),
					readLong(parcel),
					readLong(parcel),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
					if (parcel.readInt() != 0) ExplorationDefinition.CREATOR.createFromParcel(parcel) else null
				)
			}

			private fun readLong(parcel: Parcel): Long? =
				if (parcel.readInt() != 0) parcel.readLong() else null

			override fun newArray(size: Int): Array<DestinationInformation?> {
				return arrayOfNulls(size)
			}
		}
	}
}
