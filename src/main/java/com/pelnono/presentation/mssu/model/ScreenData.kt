package com.pelnono.presentation.mssu.model

import android.os.Parcelable

/**
 * Parcelable data describing one screen.
 */
sealed class ScreenData : Parcelable
