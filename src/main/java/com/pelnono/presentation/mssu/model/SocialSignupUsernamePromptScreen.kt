/*
 * Carries the labels, hint, prefilled username suggestion and length limits for the username step
 * of a social signup, as a Parcelable screen. It encodes the same fields as
 * SignupUsernamePromptScreen plus suggestedUsername. The optional minimum uses a presence flag
 * that is followed by a value only when one exists.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SocialSignupUsernamePromptScreen(
  val title: String,
  val submitLabel: String,
  val usernameHint: String,
  val suggestedUsername: String,
  val usernameMinCharacterCount: Int?,
  val usernameMaxCharacterCount: Int,
) : ScreenData() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SocialSignupUsernamePromptScreen> = SocialUsernamePromptScreenCreator()
  }

  class SocialUsernamePromptScreenCreator : Parcelable.Creator<SocialSignupUsernamePromptScreen> {
    override fun createFromParcel(parcel: Parcel) =
      SocialSignupUsernamePromptScreen(
        title = parcel.readString()!!,
        submitLabel = parcel.readString()!!,
        usernameHint = parcel.readString()!!,
        suggestedUsername = parcel.readString()!!,
        usernameMinCharacterCount = if (parcel.readInt() != 0) parcel.readInt() else null,
        usernameMaxCharacterCount = parcel.readInt(),
      )

    override fun newArray(size: Int): Array<SocialSignupUsernamePromptScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(title)
    parcel.writeString(submitLabel)
    parcel.writeString(usernameHint)
    // The suggested username must sit between the hint and the minimum flag, matching the
    // creator's read order.
    parcel.writeString(suggestedUsername)
    // Writing 0 with no value for a null minimum keeps the maximum at the position the creator
    // expects.
    parcel.writeInt(if (usernameMinCharacterCount != null) 1 else 0)
    usernameMinCharacterCount?.let { parcel.writeInt(it) }
    parcel.writeInt(usernameMaxCharacterCount)
  }
}
