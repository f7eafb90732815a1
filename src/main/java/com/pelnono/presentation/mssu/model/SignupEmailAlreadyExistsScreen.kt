/*
 * Holds the same four strings as LoginPasswordPromptScreen (title, submit label, password hint and
 * forgot-password label) but as a distinct ScreenData subtype, and round-trips them through a
 * Parcel in declaration order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailAlreadyExistsScreen(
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

    companion object CREATOR : Parcelable.Creator<SignupEmailAlreadyExistsScreen> {
        /**
         * Every read uses !!, so a parcel whose four string slots are not all non-null fails here
         * with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SignupEmailAlreadyExistsScreen {
            return SignupEmailAlreadyExistsScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SignupEmailAlreadyExistsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
