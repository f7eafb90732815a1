/*
 * Carries four non-null strings for a password prompt screen, including its forgot-password button
 * label, and writes them to a Parcel in declaration order; createFromParcel reads them back by
 * position, so both lists must stay aligned.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginPasswordPromptScreen(
    val title: String,
    val submitLabel: String,
    val passwordHint: String,
    val forgotPasswordButtonLabel: String,
) :
    ScreenData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(passwordHint)
        parcel.writeString(forgotPasswordButtonLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginPasswordPromptScreen> {
        override fun createFromParcel(parcel: Parcel): LoginPasswordPromptScreen {
            // Arguments map by position: the first read is title and the last is
            // forgotPasswordButtonLabel.
            return LoginPasswordPromptScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LoginPasswordPromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
