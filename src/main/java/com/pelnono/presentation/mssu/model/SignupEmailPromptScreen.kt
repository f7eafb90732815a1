/*
 * Carries the title, submit label and email hint for an email entry step as a Parcelable screen.
 * writeToParcel and EmailPromptScreenCreator must handle the three strings in the same order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailPromptScreen(
  val title: String,
  val submitLabel: String,
  val emailHint: String,
) : ScreenData() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SignupEmailPromptScreen> = EmailPromptScreenCreator()
  }

  class EmailPromptScreenCreator : Parcelable.Creator<SignupEmailPromptScreen> {
    override fun createFromParcel(parcel: Parcel) =
      SignupEmailPromptScreen(
        title = parcel.readString()!!,
        submitLabel = parcel.readString()!!,
        emailHint = parcel.readString()!!,
      )

    override fun newArray(size: Int): Array<SignupEmailPromptScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(title)
    parcel.writeString(submitLabel)
    parcel.writeString(emailHint)
  }
}
