/*
 * Holds the display strings for a signup screen shown when the entered email is already
 * registered, and turns them into an Android Parcel and back. writeToParcel writes the four
 * strings in a fixed order, and CREATOR.createFromParcel reads them back in that same order.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailAlreadyExistsScreen(
    val title: String,
    val submitLabel: String,
    val passwordHint: String,
    val forgotPasswordButtonLabel: String
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order has to match the reads in createFromParcel; changing only one side silently swaps
     * the labels on the rebuilt screen.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(passwordHint)
        parcel.writeString(forgotPasswordButtonLabel)
    }

    companion object CREATOR : Parcelable.Creator<SignupEmailAlreadyExistsScreen> {
        override fun createFromParcel(parcel: Parcel): SignupEmailAlreadyExistsScreen {
            // Each readString is forced with !!, so a parcel that holds a null string throws here
            // instead of producing a screen.
            return SignupEmailAlreadyExistsScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                passwordHint = parcel.readString()!!,
                forgotPasswordButtonLabel = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignupEmailAlreadyExistsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
