/*
 * Connects BaseTask loaders that return Bundles to per-id hooks for a cursor-backed recycler
 * fragment, and takes out any prize id from a result before the hook sees it. Each result is
 * delivered once and then the loader is destroyed. After recreation, the surviving loaders listed
 * by createLoaderIds are bound again, and destroyLoaders tears down any of them that still exist.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.task.base.BaseTask;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.badge.CoroutineUtilsKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class MultiLoaderRecyclerFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
        extends CursorLoaderFragment<RV, A> {

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return MultiLoaderRecyclerFragment.this.createLoader(id, args);
        }

        @Override public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // A result carrying arg:prize_identifier goes to handlePrize first and the key is
            // removed, so the onLoadFinished hook never sees it. The data here must be non-null.
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtilsKt.handlePrize(MultiLoaderRecyclerFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }
            MultiLoaderRecyclerFragment.this.onLoadFinished(loader.getId(), (BaseTask) loader, ((BaseTask) loader).getResultCode(), data);
            // Destroyed after handling so that the same id starts a fresh task next time instead
            // of delivering this result again.
            LoaderManager.getInstance(MultiLoaderRecyclerFragment.this).destroyLoader(loader.getId());
        }

        @Override public void onLoaderReset(Loader<Bundle> loader) {
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
            MultiLoaderRecyclerFragment.this.onLoaderReset(loader.getId(), (BaseTask) loader);
        }
    };

    @Override public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (state != null) {
            // With the base createLoaderIds this array is empty, so the loop runs only when a
            // subclass lists ids.
            int[] loaderIds = createLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int loaderId : loaderIds) {
                if (loaderManager.getLoader(loaderId) != null) loaderManager.initLoader(loaderId, null, loaderCallbacks);
            }
        }
    }

    public int[] createLoaderIds(int index) { return new int[index]; }

    /**
     * The base hooks throw for any id, so a subclass must override each of them for every id it
     * lists.
     */
    public BaseTask createLoader(int loaderId, Bundle params) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoaderReset(int loaderId, BaseTask loader) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    /**
     * Uses the same id list as the rebinding step and skips ids that have no live loader in the
     * given manager.
     */
    public void destroyLoaders(LoaderManager loaderManager) {
        int[] loaderIds = createLoaderIds(0);
        for (int loaderId : loaderIds) {
            if (loaderManager.getLoader(loaderId) != null) loaderManager.destroyLoader(loaderId);
        }
    }
}
