/*
 * Bundles a TopDisplay, a Criteria and an optional section string into one Parcelable. The nested
 * objects are written inline with no presence flag and read back in the same order by their
 * CREATORs, so both must be non-null and the orders must match.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ExplorationDefinition(
	val topDisplay: TopDisplay,
	val criteria: Criteria,
	val section: String?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		topDisplay.writeToParcel(parcel, 0)
		criteria.writeToParcel(parcel, 0)
		parcel.writeString(section)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		@JvmField
		val CREATOR = object : Parcelable.Creator<ExplorationDefinition> {
			override fun createFromParcel(parcel: Parcel): ExplorationDefinition {
				return ExplorationDefinition(
					TopDisplay.CREATOR.createFromParcel(parcel),
					Criteria.CREATOR.createFromParcel(parcel),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<ExplorationDefinition?> {
				return arrayOfNulls(size)
			}
		}
	}
}
