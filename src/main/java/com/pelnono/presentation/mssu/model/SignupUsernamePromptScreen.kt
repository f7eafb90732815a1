/*
 * Carries the labels, hint and length limits for a username entry step as a Parcelable screen. The
 * optional minimum is encoded as a presence flag followed by the value only when the value exists.
 * Reader and writer must agree on that layout.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupUsernamePromptScreen(
  val title: String,
  val submitLabel: String,
  val usernameHint: String,
  val usernameMinCharacterCount: Int?,
  val usernameMaxCharacterCount: Int,
) : ScreenData() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SignupUsernamePromptScreen> = UsernamePromptScreenCreator()
  }

  class UsernamePromptScreenCreator : Parcelable.Creator<SignupUsernamePromptScreen> {
    override fun createFromParcel(parcel: Parcel) =
      SignupUsernamePromptScreen(
        title = parcel.readString()!!,
        submitLabel = parcel.readString()!!,
        usernameHint = parcel.readString()!!,
        usernameMinCharacterCount = if (parcel.readInt() != 0) parcel.readInt() else null,
        usernameMaxCharacterCount = parcel.readInt(),
      )

    override fun newArray(size: Int): Array<SignupUsernamePromptScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(title)
    parcel.writeString(submitLabel)
    parcel.writeString(usernameHint)
    // The flag must precede the value so the reader knows whether to consume one int or two before
    // the maximum.
    parcel.writeInt(if (usernameMinCharacterCount != null) 1 else 0)
    usernameMinCharacterCount?.let { parcel.writeInt(it) }
    parcel.writeInt(usernameMaxCharacterCount)
  }
}
