/*
 * Three required strings are packed into a Parcel and unpacked by CREATOR through the Parcel
 * constructor. Adding a field means changing both writeToParcel and that constructor at the same
 * position.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginForgotPasswordScreen(
	val title: String,
	val submitLabel: String,
	val emailHint : String
	) : ScreenData() {

	/**
	 * Every slot is read with !!, so a parcel holding null for any of the three strings throws
	 * NullPointerException here.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(emailHint)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<LoginForgotPasswordScreen> {

		override fun createFromParcel(parcel: Parcel): LoginForgotPasswordScreen {
			return LoginForgotPasswordScreen(parcel)
		}

		override fun newArray(size: Int): Array<LoginForgotPasswordScreen?> {
			return arrayOfNulls(size)
		}
	}
}
