/*
 * Loads group configuration for a recycler bottom sheet through a ConfigLoadTask loader driven by
 * its own callback object, which accepts only the groups loader id. When the load finishes, result
 * codes other than 1 and 2 put an error text into the empty view, and the loader is then
 * destroyed. After recreation, onActivityCreated reattaches the callbacks to a loader that still
 * exists so that its result is delivered.
 */
package app.thread.menu.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.preisjaeger.R;

import app.task.action.ConfigLoadTask;
import app.task.base.BaseTask;
import app.thread.menu.GroupSelectionBottomSheet;

public abstract class GroupsLoaderSheet extends EmptyRecyclerBottomSheet {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs only on recreation: initLoader with an existing id reconnects the new
		// callbacks to that loader rather than starting a new load, and the null check keeps a
		// loader that was already destroyed from being started again.
		if (savedInstanceState != null) {
			LoaderManager loaderManager = LoaderManager.getInstance(this);
			for (int loaderId : new int[]{R.id.loader_get_groups}) {
				if (loaderManager.getLoader(loaderId) != null) {
					loaderManager.initLoader(loaderId, null, groupsLoaderCallbacks);
				}
			}
		}
	}

	public final LoaderManager.LoaderCallbacks<Bundle> groupsLoaderCallbacks =
			new LoaderManager.LoaderCallbacks<Bundle>() {

				@NonNull
				@Override
				public Loader<Bundle> onCreateLoader(final int loaderId, final Bundle args) {
					if (loaderId != R.id.loader_get_groups) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
					// The args bundle is passed unchanged to the task.
					return new ConfigLoadTask(getContext(), args);
				}

				@Override
				public void onLoadFinished(@NonNull Loader<Bundle> loader, Bundle result) {
					final int loaderId = loader.getId();
					final int resultCode = ((BaseTask) loader).getResultCode();
					// This cast requires the concrete sheet to be a GroupSelectionBottomSheet,
					// whose emptyTextView receives the error text.
					final GroupSelectionBottomSheet sheet = (GroupSelectionBottomSheet) GroupsLoaderSheet.this;
					if (loaderId != R.id.loader_get_groups) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
					if (resultCode != 1 && resultCode != 2) {
						sheet.emptyTextView.setText(R.string.empty_unknown_error);
					}
					// Destroying the loader after each result means the next load needs a new
					// initLoader, and a later recreation finds no loader to reattach.
					LoaderManager.getInstance(GroupsLoaderSheet.this).destroyLoader(loaderId);
				}

				@Override
				public void onLoaderReset(@NonNull Loader<Bundle> loader) {
					final int loaderId = loader.getId();
					if (loaderId != R.id.loader_get_groups) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
				}
			};

}
