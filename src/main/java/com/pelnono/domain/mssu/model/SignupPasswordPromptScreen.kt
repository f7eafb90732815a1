/*
 * Holds the title, submit label and password hint for the signup password prompt. It writes them
 * to a Parcel in the order title, submitLabel, passwordHint, and createFromParcel reads them back
 * in the same order.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupPasswordPromptScreen(
    val title: String,
    val submitLabel: String,
    val passwordHint: String
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field has to go at the matching position in createFromParcel too, or each later read
     * picks up the wrong string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(passwordHint)
    }

    companion object CREATOR : Parcelable.Creator<SignupPasswordPromptScreen> {
        override fun createFromParcel(parcel: Parcel): SignupPasswordPromptScreen {
            return SignupPasswordPromptScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                passwordHint = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignupPasswordPromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
