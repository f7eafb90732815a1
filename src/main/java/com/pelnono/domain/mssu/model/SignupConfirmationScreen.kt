/*
 * Four required strings, an optional URL and two flags cross a Parcel. writeToParcel writes them
 * in declaration order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order, so both must change together.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupConfirmationScreen(
		val title: String,
		val submitLabel: String,
		val firstSection: String,
		val secondSection: String,
		val avatarUrl: String?,
		val showAvatarEditionButton: Boolean,
		val showEmailValidationMessage: Boolean
		) : ScreenData() {

	/**
	 * The first four reads use !! and throw on null; avatarUrl may be null; the two ints map
	 * nonzero to true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString(),
		parcel.readInt() != 0,
		parcel.readInt() != 0
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(firstSection)
		parcel.writeString(secondSection)
		// A null here is written as a null string, and the constructor's plain readString() reads
		// it back as null.
		parcel.writeString(avatarUrl)
		// The two flags are written as ints in this order: showAvatarEditionButton, then
		// showEmailValidationMessage. Swapping them here or in the constructor would silently
		// exchange their values.
		parcel.writeInt(if (showAvatarEditionButton) 1 else 0)
		parcel.writeInt(if (showEmailValidationMessage) 1 else 0)

	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<SignupConfirmationScreen> {

		override fun createFromParcel(parcel: Parcel): SignupConfirmationScreen {
			return SignupConfirmationScreen(parcel)
		}

		override fun newArray(size: Int): Array<SignupConfirmationScreen?> {
			return arrayOfNulls(size)
		}
	}
}
