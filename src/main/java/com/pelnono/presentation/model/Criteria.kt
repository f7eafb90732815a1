/*
 * Holds two nullable strings and four nullable Long ids, and writes them to and rebuilds them from
 * a Parcel. Each id is preceded by an int flag, 1 when present and 0 when null, because Parcel has
 * no nullable long. createFromParcel must read the fields in exactly the order writeToParcel wrote
 * them.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Criteria(
	val query: String?,
	val tab: String?,
	val groupId: Long?,
	val merchantId: Long?,
	val eventId: Long?,
	val userId: Long?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(query)
		parcel.writeString(tab)

		// Example: groupId = 5 writes 1 then 5, while null writes only 0, so the reader skips
		// readLong for that id.
		if (groupId != null) {
			parcel.writeInt(1)
			parcel.writeLong(groupId)
		} else {
			parcel.writeInt(0)
		}

		if (merchantId != null) {
			parcel.writeInt(1)
			parcel.writeLong(merchantId)
		} else {
			parcel.writeInt(0)
		}

		if (eventId != null) {
			parcel.writeInt(1)
			parcel.writeLong(eventId)
		} else {
			parcel.writeInt(0)
		}

		if (userId != null) {
			parcel.writeInt(1)
			parcel.writeLong(userId)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<Criteria> {
			override fun createFromParcel(parcel: Parcel): Criteria {
				return Criteria(
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() != 0) parcel.readLong() else null,
					if (parcel.readInt() != 0) parcel.readLong() else null,
					if (parcel.readInt() != 0) parcel.readLong() else null,
					if (parcel.readInt() != 0) parcel.readLong() else null
				)
			}

			override fun newArray(size: Int): Array<Criteria?> {
				return arrayOfNulls(size)
			}
		}
	}
}
