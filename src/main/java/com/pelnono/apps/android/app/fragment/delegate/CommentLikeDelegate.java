/*
 * Has the same shape: one LongSparseArray<Integer> field is written to a Parcel and read back
 * through the paired CoroutineUtilsKt helpers, and CREATOR rebuilds instances through the private
 * Parcel constructor.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import app.badge.CoroutineUtilsKt;

import androidx.collection.LongSparseArray;

public class CommentLikeDelegate implements Parcelable {

	public final LongSparseArray<Integer> likes;

	public CommentLikeDelegate() {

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

	private CommentLikeDelegate(Parcel in) {

		likes = CoroutineUtilsKt.readSparseArray(in, 10);
	}

	public static final Parcelable.Creator<CommentLikeDelegate> CREATOR = new Parcelable.Creator<CommentLikeDelegate>() {

		@Override
		public CommentLikeDelegate createFromParcel(Parcel in) {
			return new CommentLikeDelegate(in);
		}

		@Override
		public CommentLikeDelegate[] newArray(int size) {
			return new CommentLikeDelegate[size];
		}
	};
}
