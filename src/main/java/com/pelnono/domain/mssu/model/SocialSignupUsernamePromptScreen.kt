/*
 * Holds the text, a suggested username and the length limits for the username step of a social
 * signup, and parcels them. The four strings come first, then the optional minimum as a presence
 * flag plus its value when present, then the maximum. createFromParcel must follow this layout
 * exactly, because a missing or extra int read shifts the maximum.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SocialSignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    private val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(usernameHint)
        parcel.writeString(suggestedUsername)
        // Example: minimum 2 and maximum 15 write 1, 2, 15; a null minimum writes 0, 15.
        usernameMinCharacterCount.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(usernameMaxCharacterCount)
    }

    companion object CREATOR : Parcelable.Creator<SocialSignupUsernamePromptScreen> {
        override fun createFromParcel(parcel: Parcel): SocialSignupUsernamePromptScreen {
            // Arguments are evaluated in order, so the flag and optional minimum are read before
            // the maximum; if the flag is 0, the next int read is taken as the maximum.
            return SocialSignupUsernamePromptScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                usernameHint = parcel.readString()!!,
                suggestedUsername = parcel.readString()!!,
                usernameMinCharacterCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                usernameMaxCharacterCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SocialSignupUsernamePromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
