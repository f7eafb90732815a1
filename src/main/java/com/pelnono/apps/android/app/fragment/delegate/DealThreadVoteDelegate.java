/*
 * Tracks which vote loader handles each thread id, and keeps that map across a Parcel.
 * voteOnThread either starts a new loader in one of ten slots with the vote arguments, or
 * reattaches to the slot already recorded for that thread. removeVote drops the record when a
 * caller reports a loader id. The map is the only state the two methods share.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.exploration.model.JsonPayload;

import androidx.collection.LongSparseArray;
import androidx.loader.app.LoaderManager;

public class DealThreadVoteDelegate implements Parcelable {

	/**
	 * Key is the thread id, and value is the loader id assigned to that thread.
	 */
	public final LongSparseArray<Integer> votes;

	public DealThreadVoteDelegate() {

		votes = new LongSparseArray<>(10);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		CoroutineUtilsKt.writeSparseArray(dest, votes);
	}

	public void voteOnThread(
            LoaderManager loaderManager,
			LoaderManager.LoaderCallbacks callbacks,
			final long threadId,
			final long threadTypeId,
			final int vote,
			final JsonPayload ocularContext
    ) {

		// -1 means no loader is recorded for this thread yet.
		int loaderId = votes.get(threadId, -1);

		if (loaderId == -1) {

			// Carries the four arguments the new loader reads: thread id, thread type id, vote and
			// context payload.
			final Bundle bundle = new Bundle(4);
			bundle.putLong("arg:thread_id", threadId);
			bundle.putLong("arg:thread_type_id", threadTypeId);
			bundle.putInt("arg:vote", vote);
			bundle.putSerializable("arg:ocular_context", ocularContext);

			loaderId = R.id.loader_post_vote_0;

			// Take the first free vote loader; when all are busy, stay on the first one.
			if (loaderManager.getLoader(R.id.loader_post_vote_0) != null) {
				if (loaderManager.getLoader(R.id.loader_post_vote_1) == null) {
					loaderId = R.id.loader_post_vote_1;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_2) == null) {
					loaderId = R.id.loader_post_vote_2;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_3) == null) {
					loaderId = R.id.loader_post_vote_3;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_4) == null) {
					loaderId = R.id.loader_post_vote_4;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_5) == null) {
					loaderId = R.id.loader_post_vote_5;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_6) == null) {
					loaderId = R.id.loader_post_vote_6;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_7) == null) {
					loaderId = R.id.loader_post_vote_7;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_8) == null) {
					loaderId = R.id.loader_post_vote_8;
				} else if (loaderManager.getLoader(R.id.loader_post_vote_9) == null) {
					loaderId = R.id.loader_post_vote_9;
				}
			}

			loaderManager.initLoader(loaderId, bundle, callbacks);

			// Recorded after initLoader, so a second call for the same thread takes the reattach
			// branch.
			votes.put(threadId, loaderId);
		} else {
			// A loader already exists for this thread, so it is only reconnected to the callbacks.
			// LoaderManager reuses an existing loader and ignores new args, hence null.
			loaderManager.initLoader(loaderId, null, callbacks);
		}
	}

	public void removeVote(int loaderId) {

		// Scans by value because the map is keyed by thread id, and removes only the first match;
		// for example, {42 → loader_post_vote_1} becomes empty after
		// removeVote(loader_post_vote_1).
		int index = -1;
		for (int i = 0; i < votes.size(); i++) {
			if (votes.valueAt(i) == loaderId) {
				index = i;
				break;
			}
		}

		if (index > -1) {
			votes.removeAt(index);
		}
	}

	private DealThreadVoteDelegate(Parcel in) {

		votes = CoroutineUtilsKt.readSparseArray(in, 10);
	}

	public static final Parcelable.Creator<DealThreadVoteDelegate> CREATOR = new Parcelable.Creator<DealThreadVoteDelegate>() {

		@Override
		public DealThreadVoteDelegate createFromParcel(Parcel in) {
			return new DealThreadVoteDelegate(in);
		}

		@Override
		public DealThreadVoteDelegate[] newArray(int size) {
			return new DealThreadVoteDelegate[size];
		}
	};

}
