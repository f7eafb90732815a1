/*
 * Parcels a title, an optional image URL and a template as three strings in a fixed order.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class TopDisplay(
	val title: String,
	val imageUrl: String? = null,
	val template: String
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(imageUrl)
		parcel.writeString(template)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<TopDisplay> {
			// Title and template are non-null, so the !! reads throw if a parcel holds null in
			// those slots, while imageUrl may come back null.
			override fun createFromParcel(parcel: Parcel): TopDisplay {
				return TopDisplay(
					parcel.readString()!!,
					parcel.readString(),
					parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<TopDisplay?> {
				return arrayOfNulls(size)
			}
		}
	}
}
