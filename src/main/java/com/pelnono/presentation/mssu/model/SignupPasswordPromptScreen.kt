/*
 * Carries the title, submit label and password hint for a password entry step as a Parcelable
 * screen. writeToParcel and PasswordPromptScreenCreator must handle the three strings in the same
 * order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupPasswordPromptScreen(
  val title: String,
  val submitLabel: String,
  val passwordHint: String,
) : ScreenData() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SignupPasswordPromptScreen> = PasswordPromptScreenCreator()
  }

  class PasswordPromptScreenCreator : Parcelable.Creator<SignupPasswordPromptScreen> {
    override fun createFromParcel(parcel: Parcel) =
      SignupPasswordPromptScreen(
        title = parcel.readString()!!,
        submitLabel = parcel.readString()!!,
        passwordHint = parcel.readString()!!,
      )

    override fun newArray(size: Int): Array<SignupPasswordPromptScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(title)
    parcel.writeString(submitLabel)
    parcel.writeString(passwordHint)
  }
}
