/*
 * Four required strings, title, submitLabel and two section texts, are written to a Parcel in
 * declaration order and read back in the same order by the Parcel constructor, which CREATOR
 * calls.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginResetPasswordConfirmationScreen(
		val title: String,
		val submitLabel: String,
		val firstSection: String,
		val secondSection: String
	) : ScreenData() {

	/**
	 * Reading out of order would not fail on its own; the two sections would come back swapped.
	 * Any null slot throws at !!.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!)

	/**
	 * The layout has four strings and no flags.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(firstSection)
		parcel.writeString(secondSection)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<LoginResetPasswordConfirmationScreen> {

		override fun createFromParcel(parcel: Parcel): LoginResetPasswordConfirmationScreen {
			return LoginResetPasswordConfirmationScreen(parcel)
		}

		override fun newArray(size: Int): Array<LoginResetPasswordConfirmationScreen?> {
			return arrayOfNulls(size)
		}
	}
}
