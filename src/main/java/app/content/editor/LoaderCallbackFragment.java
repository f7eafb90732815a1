/*
 * Base for list fragments that run background tasks through Bundle loaders and route each result
 * to per-id hooks. Each finished load has its prize id, if any, handled and removed. It is then
 * passed to handleLoadFinished with the task's result code and destroyed afterwards. After
 * recreation, loaders that the loader manager still holds are reattached to these callbacks.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.CoroutineUtilsKt;
import app.task.base.BaseTask;
import ui.suggestion.adapter.CursorRecyclerAdapter;

public abstract class LoaderCallbackFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
    extends BaseSwipeRefreshFragment<RV, A> {

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return createLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // The prize key is handled here and removed before the data reaches the subclass
            // handler.
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtilsKt.handlePrize(LoaderCallbackFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int id = loader.getId();
            handleLoadFinished(id, (BaseTask) loader, ((BaseTask) loader).getResultCode(), data);
            // Destroyed after handling, so a later initLoader with the same id creates a new task
            // rather than delivering this result again.
            LoaderManager.getInstance(LoaderCallbackFragment.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
            handleLoaderReset(id, (BaseTask) loader);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int[] ids = getLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                Loader<Bundle> loader = loaderManager.getLoader(id);
                if (loader != null) {
                    // onLoaderDestroyed runs for each surviving id before initLoader reconnects it
                    // to these callbacks.
                    onLoaderDestroyed(id);
                    loaderManager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public void onLoaderDestroyed(int id) {

    }

    public int[] getLoaderIds(int stage) {
        // With stage 0, as passed from onActivityCreated, the array is empty, so nothing is
        // reattached unless a subclass overrides this.
        return new int[stage]; // extend method in order to get ids
    }

    public BaseTask createLoader(int id, Bundle args) {
        // Default for ids that no subclass handles; subclasses override these three hooks for each
        // id they use.
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void handleLoadFinished(int id, BaseTask loader, int result, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void handleLoaderReset(int id, BaseTask loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }
}
