/*
 * Base for linear list fragments fed by cursor loaders. It registers as its own loader callback,
 * and each default callback throws, so every subclass must override all three for the loader ids
 * it starts.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import ui.suggestion.adapter.CursorRecyclerAdapter;

public abstract class CursorLoaderFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
    extends LinearListFragment<RV, A>
    implements LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reached only for ids that no subclass handled, so the message carries the id.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
}
