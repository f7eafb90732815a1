/*
 * Carries a title, submit label, optional avatar link and avatar-edit flag, and flattens them into
 * a Parcel; createFromParcel must read the fields in the same order that writeToParcel writes
 * them.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginConfirmationScreen(
    val title: String,
    val submitLabel: String,
    val avatarUrl: String?,
    val canEditAvatar: Boolean,
) :
    ScreenData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(avatarUrl)
        // Stored as 1 or 0; createFromParcel maps any non-zero int back to true.
        parcel.writeInt(if (canEditAvatar) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginConfirmationScreen> {
        override fun createFromParcel(parcel: Parcel): LoginConfirmationScreen {
            // The third value is read without !!, so a null avatarUrl comes back as null.
            return LoginConfirmationScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LoginConfirmationScreen?> {
            return arrayOfNulls(size)
        }
    }
}
