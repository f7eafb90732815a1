/*
 * Holds a title, submit label and two text sections for a reset-password confirmation screen, and
 * serializes them as four strings in declaration order, which createFromParcel reads back in the
 * same sequence.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginResetPasswordConfirmationScreen(
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String,
) : ScreenData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(firstSection)
        parcel.writeString(secondSection)
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginResetPasswordConfirmationScreen> {
        override fun createFromParcel(parcel: Parcel): LoginResetPasswordConfirmationScreen {
            return LoginResetPasswordConfirmationScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<LoginResetPasswordConfirmationScreen?> {
            return arrayOfNulls(size)
        }
    }
}
