/*
 * Represents a screen with no fields through a single shared instance, so a Parcel round trip
 * returns that same object rather than a new one.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

class LoginStartScreen : ScreenData() {
    // Writes only a non-zero marker; reading it back yields the shared instance.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val instance = LoginStartScreen()

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginStartScreen> {
            // A zero marker would yield null, but writeToParcel above always writes 1.
            override fun createFromParcel(parcel: Parcel) =
                if (parcel.readInt() != 0) instance else null

            override fun newArray(size: Int): Array<LoginStartScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
