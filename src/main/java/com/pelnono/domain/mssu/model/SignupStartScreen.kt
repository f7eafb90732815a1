/*
 * Stands for the opening signup screen, which carries no data; its parcel form is one integer
 * marker.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

class SignupStartScreen : ScreenData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence marker; a zero read back yields null
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SignupStartScreen> {
        override fun createFromParcel(parcel: Parcel): SignupStartScreen? {
            // Reads exactly one int to match the single write, so values that follow in the parcel
            // stay aligned for the next reader.
            return if (parcel.readInt() != 0) SignupStartScreen() else null
        }

        override fun newArray(size: Int): Array<SignupStartScreen?> {
            return arrayOfNulls(size)
        }
    }
}
