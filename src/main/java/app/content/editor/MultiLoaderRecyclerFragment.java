package app.content.editor;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.main.client.core.data.task.base.AbstractAsyncTaskLoader;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.main.client.core.util.UiUtils;

public abstract class MultiLoaderRecyclerFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter>
        extends CursorLoaderFragment<RV, A> {

    /**
     * Shared Bundle loader callbacks; subclasses supply loaders and handle results through the
     * overridable methods below, and each loader is destroyed after it finishes or resets.
     */
    public final j.q.a.a.a_2<Bundle> loaderCallbacks = new j.q.a.a.a_2<Bundle>() {
        @Override public j.q.b.b<Bundle> a(int id, Bundle args) {
            return MultiLoaderRecyclerFragment.this.createLoader(id, args);
        }

        @Override public void a(j.q.b.b<Bundle> loader, Bundle data) {
            // The prize id is consumed before the subclass sees the data, so it is shown once.
            if (data.containsKey("arg:prize_identifier")) {
                UiUtils.showPrize(MultiLoaderRecyclerFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }
            onLoadFinished(loader.f_2, (AbstractAsyncTaskLoader) loader, ((AbstractAsyncTaskLoader) loader).getResultCode(), data);
            j.q.a.a.a(MultiLoaderRecyclerFragment.this).a(loader.f_2);
        }

        @Override public void a(j.q.b.b<Bundle> loader) {
            onLoaderReset(loader.f_2, (AbstractAsyncTaskLoader) loader);
            j.q.a.a.a(MultiLoaderRecyclerFragment.this).a(loader.f_2);
        }
    };

    @Override public void a(Bundle state) {
        super.a(state);
        if (state != null) {
            // Reattaches callbacks only to loaders that are still running, with the ids given by
            // createLoaderIds.
            int[] loaderIds = createLoaderIds(0);
            j.q.a.a loaderManager = j.q.a.a.a(this);
            for (int loaderId : loaderIds) {
                if (loaderManager.b(loaderId) != null) loaderManager.a(loaderId, null, loaderCallbacks);
            }
        }
    }

    /**
     * The default returns an empty array (0 ids), so the base class manages no loaders until
     * overridden.
     */
    public int[] createLoaderIds(int index) { return new int[index]; }

    /**
     * Subclasses must override this and the result methods for every id returned by
     * createLoaderIds.
     */
    public AbstractAsyncTaskLoader createLoader(int loaderId, Bundle params) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoadFinished(int loaderId, AbstractAsyncTaskLoader loader, int resultCode, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoaderReset(int loaderId, AbstractAsyncTaskLoader loader) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void destroyLoaders(j.q.a.a loaderManager) {
        int[] loaderIds = createLoaderIds(0);
        for (int loaderId : loaderIds) {
            if (loaderManager.b(loaderId) != null) loaderManager.a(loaderId);
        }
    }
}
