/*
 * Holds the title, submit label and email hint of a forgotten-password screen and writes them to a
 * Parcel as three strings, which createFromParcel reads back in the same order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginForgotPasswordScreen(
    val title: String,
    val submitLabel: String,
    val emailHint: String
) : ScreenData() {
    /**
     * Any field added here needs a matching read at the same position in createFromParcel, or
     * every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(emailHint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginForgotPasswordScreen> {
        override fun createFromParcel(parcel: Parcel): LoginForgotPasswordScreen {
            return LoginForgotPasswordScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoginForgotPasswordScreen?> {
            return arrayOfNulls(size)
        }
    }
}
