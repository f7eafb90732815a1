/*
 * Four required strings are held and moved through a Parcel. writeToParcel and the Parcel
 * constructor must agree on their order, since a Parcel stores values by position only and a
 * swapped pair would read back into the wrong fields without any error.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginPasswordPromptScreen(
	val title: String,
	val submitLabel: String,
	val passwordHint: String,
	val forgotPasswordButtonLabel: String
	) : ScreenData() {

	/**
	 * Reads title, submitLabel, passwordHint, then forgotPasswordButtonLabel; a null in any slot
	 * throws at its !!.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!)

	/**
	 * This sequence fixes the layout that the constructor above relies on.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(passwordHint)
		parcel.writeString(forgotPasswordButtonLabel)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<LoginPasswordPromptScreen> {

		override fun createFromParcel(parcel: Parcel): LoginPasswordPromptScreen {
			return LoginPasswordPromptScreen(parcel)
		}

		override fun newArray(size: Int): Array<LoginPasswordPromptScreen?> {
			return arrayOfNulls(size)
		}
	}
}
