/*
 * Carries three non-null strings for a screen that prompts for an email or username, and
 * round-trips them through a Parcel in the fixed order title, submitLabel, emailHint.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginEmailUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val emailHint: String,
) :
    ScreenData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(emailHint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginEmailUsernamePromptScreen> {
        /**
         * Each !! throws if the parcel holds null at that position, which writeToParcel cannot
         * produce because every field is non-null.
         */
        override fun createFromParcel(parcel: Parcel): LoginEmailUsernamePromptScreen {
            return LoginEmailUsernamePromptScreen(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LoginEmailUsernamePromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
