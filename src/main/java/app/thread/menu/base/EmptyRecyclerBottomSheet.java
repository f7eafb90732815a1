/*
 * Defines a recycler bottom sheet whose empty view is an EmptyView and which acts as cursor loader
 * callbacks that reject every loader id. Any loader started with this fragment as its callbacks
 * therefore fails; GroupsLoaderSheet uses its own callback object instead.
 */
package app.thread.menu.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.widget.EmptyView;

public class EmptyRecyclerBottomSheet extends RecyclerBottomSheet<EmptyView>
		implements LoaderManager.LoaderCallbacks<Cursor> {

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		throw new IllegalArgumentException("Unknown loader id: " + id);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
		throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
	}
}
