/*
 * Holds the text and length limits for the signup username step and parcels them. The optional
 * minimum is written as a presence flag, followed by its value only when present. The maximum is
 * always one plain int, so each screen writes two or three ints.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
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
        // Example: minimum 3 and maximum 20 write 1, 3, 20, while a null minimum writes 0, 20.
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

    companion object CREATOR : Parcelable.Creator<SignupUsernamePromptScreen> {
        override fun createFromParcel(parcel: Parcel): SignupUsernamePromptScreen {
            // takeIf keeps a nonzero flag and let then reads the value; a zero flag skips that
            // read, so the next int read is the maximum.
            return SignupUsernamePromptScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                usernameHint = parcel.readString()!!,
                usernameMinCharacterCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                usernameMaxCharacterCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SignupUsernamePromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
