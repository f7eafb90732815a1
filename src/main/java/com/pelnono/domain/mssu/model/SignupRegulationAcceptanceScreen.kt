/*
 * Describes a signup step where the user accepts the rules and a privacy policy, pairing each
 * label with a Destination, and serializes it to a Parcel. writeToParcel places each Destination's
 * own parcel output between the strings. createFromParcel reads through Destination.CREATOR at the
 * same two slots, so both Destination encodings must consume exactly what they wrote for the
 * strings after them to line up.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupRegulationAcceptanceScreen(
    val title: String,
    val submitLabel: String,
    val rulesAndRegulationsDestination: Destination,
    val rulesAndRegulationsLabel: String,
    val privacyPolicyDestination: Destination,
    val privacyPolicyLabel: String,
    val checkboxLabel: String
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(submitLabel)
            // The Destination is written inline with flags 0 and no class marker, so the reader
            // has to know the type that sits in this slot.
            rulesAndRegulationsDestination.writeToParcel(this, 0)
            writeString(rulesAndRegulationsLabel)
            privacyPolicyDestination.writeToParcel(this, 0)
            writeString(privacyPolicyLabel)
            writeString(checkboxLabel)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignupRegulationAcceptanceScreen> {
        /**
         * Construction here either completes or throws; the as Destination cast throws if
         * Destination's creator hands back null.
         */
        override fun createFromParcel(parcel: Parcel): SignupRegulationAcceptanceScreen? {
            return SignupRegulationAcceptanceScreen(
                title = parcel.readString()!!,
                submitLabel = parcel.readString()!!,
                rulesAndRegulationsDestination = Destination.CREATOR.createFromParcel(parcel) as Destination,
                rulesAndRegulationsLabel = parcel.readString()!!,
                privacyPolicyDestination = Destination.CREATOR.createFromParcel(parcel) as Destination,
                privacyPolicyLabel = parcel.readString()!!,
                checkboxLabel = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignupRegulationAcceptanceScreen?> {
            return arrayOfNulls(size)
        }
    }
}
