/*
 * Four values, two required strings, an optional URL string and a flag, travel through a Parcel:
 * writeToParcel writes them in declaration order and the Parcel constructor, which CREATOR calls,
 * reads them back in that same order.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginConfirmationScreen(
	val title: String,
	val submitLabel: String,
	val avatarUrl: String?,
	val canEditAvatar: Boolean
	) : ScreenData() {

	/**
	 * Each readString()!! throws NullPointerException if the parcel held null in that slot; only
	 * avatarUrl may come back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString(),
		parcel.readInt() != 0
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(avatarUrl)
		// The flag travels as an int, 1 for true and 0 for false; the constructor turns any
		// nonzero int back into true.
		parcel.writeInt(if (canEditAvatar) 1 else 0)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<LoginConfirmationScreen> {

		override fun createFromParcel(parcel: Parcel): LoginConfirmationScreen {
			return LoginConfirmationScreen(parcel)
		}

		override fun newArray(size: Int): Array<LoginConfirmationScreen?> {
			return arrayOfNulls(size)
		}
	}
}
