/*
 * Keeps a LongSparseArray of Integer values and lets it travel inside a Parcel, for example
 * through a saved-state Bundle. writeToParcel and the private Parcel constructor must stay in
 * step, because both go through the paired CoroutineUtilsKt sparse-array helpers.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import app.badge.CoroutineUtilsKt;

import androidx.collection.LongSparseArray;

public class AdditionalInfoLikeDelegate implements Parcelable {

	public final LongSparseArray<Integer> likes;

	public AdditionalInfoLikeDelegate() {

		// Starts empty with room for 10 entries; the array grows past that as entries are added.
		likes = new LongSparseArray<>(10);
	}

	@Override

	public int describeContents() {
		// 0 declares that the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		CoroutineUtilsKt.writeSparseArray(dest, likes);
	}

	private AdditionalInfoLikeDelegate(Parcel in) {

		likes = CoroutineUtilsKt.readSparseArray(in, 10);
	}

	public static final Parcelable.Creator<AdditionalInfoLikeDelegate> CREATOR = new Parcelable.Creator<AdditionalInfoLikeDelegate>() {

		@Override
		public AdditionalInfoLikeDelegate createFromParcel(Parcel in) {
			return new AdditionalInfoLikeDelegate(in);
		}

		@Override
		public AdditionalInfoLikeDelegate[] newArray(int size) {
			return new AdditionalInfoLikeDelegate[size];
		}
	};
}
