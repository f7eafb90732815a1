package app.post.thread.delegate;

import android.os.Bundle;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

/**
 * Base for actions on a thread which run through loaders, like following a user, together with
 * the undo option. The loader callbacks are handled by the LoaderManagerDelegate parent.
 *
 * @param <F> fragment;
 */
abstract class ActionLoaderDelegate<F extends Fragment> extends LoaderManagerDelegate {

	/**
	 * Fragment which owns the loaders and is used as an argument to create new Tasks.
	 */
	protected final F fragment;

	/**
	 * Map which allows tracking which loader has been used for which userId. The idea is to avoid
	 * starting a new loader to issue the reverse action for a given user as long as another one is
	 * running.
	 */
	protected final LongSparseArray<Integer> loaderIdsByUserId = new LongSparseArray<>(10);

	/**
	 * Whether an undo snackbar is shown once an action has finished.
	 */
	protected final boolean showUndoSnackbar;

	ActionLoaderDelegate(final F fragment, boolean showUndoSnackbar) {
		this.fragment = fragment;
		this.showUndoSnackbar = showUndoSnackbar;
	}

	/**
	 * The saved state must not be null here, so only call this when restoring; the flag defaults
	 * to false when the key is absent.
	 */
	ActionLoaderDelegate(final F fragment, final Bundle savedState) {
		this(fragment, savedState.getBoolean("state:show_undo_snackbar", false));
	}

	@Override
	protected LoaderManager getLoaderManager() {
		return LoaderManager.getInstance(this.fragment);
	}

	/**
	 * Only the undo flag is kept; the userId to loaderId map is not saved and starts empty after
	 * recreation.
	 */
	public Bundle saveState() {
		Bundle outState = new Bundle(1);
		outState.putBoolean("state:show_undo_snackbar", showUndoSnackbar);
		return outState;
	}

	// ================================= Helper Methods ================================

	/**
	 * Removes the loaderId from the collection identifying which loaderId has been used for which
	 * userId
	 *
	 * @param loaderId
	 * 		to remove
	 */
	protected void removeLoaderId(final int loaderId) {
		// Scans every entry by index because the map is keyed by userId, not loaderId; if the same
		// loaderId is found more than once, only the last match is removed.
		int foundIndex = -1;
		for (int i = 0; i < loaderIdsByUserId.size(); i++) {
			final long userId = loaderIdsByUserId.keyAt(i);
			final Integer entryLoaderId = loaderIdsByUserId.get(userId);

			if (entryLoaderId != null && entryLoaderId == loaderId) {
				foundIndex = i;
			}
		}

		if (foundIndex > -1) {
			loaderIdsByUserId.removeAt(foundIndex);
		}
	}
}
