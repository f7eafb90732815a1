package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Marks the first step of the signup flow and holds no data. Parcelling writes only a marker int,
 * and decoding returns the shared `start` instance rather than building a new object.
 */
class SignupStartScreen : ScreenData() {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SignupStartScreen> = StartScreenCreator()

    @JvmField
    val start = SignupStartScreen()
  }

  class StartScreenCreator : Parcelable.Creator<SignupStartScreen> {
    override fun createFromParcel(parcel: Parcel): SignupStartScreen? {
      // Any nonzero marker maps to `start`, and zero maps to null. writeToParcel always writes 1.
      val haveStartScreen = parcel.readInt() != 0
      return if (haveStartScreen) start else null
    }

    override fun newArray(size: Int): Array<SignupStartScreen?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeInt(1)
  }
}
