/*
 * Holds the title, submit label and email hint for the signup email prompt and makes them
 * Parcelable. The three strings are written and read back in one shared order: title, submitLabel,
 * emailHint.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailPromptScreen(
    val title: String,
    val submitLabel: String,
    val emailHint: String
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must be appended here and at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(emailHint)
    }

    companion object CREATOR : Parcelable.Creator<SignupEmailPromptScreen> {
        override fun createFromParcel(parcel: Parcel): SignupEmailPromptScreen {
            // If the parcel holds a null string, !! throws.
            return SignupEmailPromptScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                emailHint = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignupEmailPromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
