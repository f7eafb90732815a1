/*
 * Carries the labels and two Destination links for a step where the user accepts the rules and the
 * privacy policy, as a Parcelable screen. Strings and nested Destinations share one sequential
 * stream. writeToParcel and the creator must interleave them identically: title, submit label,
 * rules destination, rules label, privacy destination, privacy label, checkbox label.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.model.Destination

data class SignupRegulationAcceptanceScreen(
  val title: String,
  val submitLabel: String,
  val rulesAndRegulationsDestination: Destination,
  val rulesAndRegulationsLabel: String,
  val privacyPolicyDestination: Destination,
  val privacyPolicyLabel: String,
  val checkboxLabel: String,
) : ScreenData() {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SignupRegulationAcceptanceScreen> = RegulationAcceptanceScreenCreator()
  }

  class RegulationAcceptanceScreenCreator : Parcelable.Creator<SignupRegulationAcceptanceScreen> {
    override fun createFromParcel(parcel: Parcel) =
      SignupRegulationAcceptanceScreen(
        title = parcel.readString()!!,
        submitLabel = parcel.readString()!!,
        rulesAndRegulationsDestination = Destination.CREATOR.createFromParcel(parcel),
        rulesAndRegulationsLabel = parcel.readString()!!,
        privacyPolicyDestination = Destination.CREATOR.createFromParcel(parcel),
        privacyPolicyLabel = parcel.readString()!!,
        checkboxLabel = parcel.readString()!!,
      )

    override fun newArray(size: Int): Array<SignupRegulationAcceptanceScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(title)
    parcel.writeString(submitLabel)
    // Each nested Destination is written in place rather than as a Parcelable wrapper, which is
    // why the creator reads it with Destination.CREATOR directly.
    rulesAndRegulationsDestination.writeToParcel(parcel, 0)
    parcel.writeString(rulesAndRegulationsLabel)
    privacyPolicyDestination.writeToParcel(parcel, 0)
    parcel.writeString(privacyPolicyLabel)
    parcel.writeString(checkboxLabel)
  }
}
