/*
 * Carries the texts, optional avatar link and two display flags of a signup confirmation screen,
 * and flattens them into a Parcel as four strings, a nullable string and two ints;
 * createFromParcel reads the seven values back strictly in that order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupConfirmationScreen(
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String,
    val avatarUrl: String?,
    val showAvatarEditionButton: Boolean,
    val showEmailValidationMessage: Boolean,
) :
    ScreenData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(firstSection)
        parcel.writeString(secondSection)
        parcel.writeString(avatarUrl)
        // Each flag is stored as 1 or 0 and restored as true for any non-zero int, so swapping
        // these two writes would silently swap the flags.
        parcel.writeInt(if (showAvatarEditionButton) 1 else 0)
        parcel.writeInt(if (showEmailValidationMessage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignupConfirmationScreen> {
        override fun createFromParcel(parcel: Parcel): SignupConfirmationScreen {
            return SignupConfirmationScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SignupConfirmationScreen?> {
            return arrayOfNulls(size)
        }
    }
}
