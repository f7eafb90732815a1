/*
 * This screen carries no data, so writeToParcel writes only the int 1 as a marker. CREATOR returns
 * a new instance when it reads a nonzero int and null when it reads 0.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not a data class, so equals compares identity.
 */
class LoginStartScreen() : ScreenData() {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(1)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<LoginStartScreen> {
		override fun createFromParcel(parcel: Parcel): LoginStartScreen? {
			return if (parcel.readInt() != 0) LoginStartScreen() else null
		}

		override fun newArray(size: Int): Array<LoginStartScreen?> {
			return arrayOfNulls(size)
		}
	}
}
