/*
 * Sealed, so every subclass must share its package and module.
 */
package com.pelnono.domain.mssu.model

import android.os.Parcelable

sealed class ScreenData : Parcelable
