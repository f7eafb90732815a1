/*
 * Connects AndroidX loaders that return Bundles to per-id hooks that subclasses override, and
 * switches a content container on against the inherited empty view. Subclasses list the loader
 * ids, create each loader as a BaseTask and handle its result. Each result is delivered once, and
 * then the loader is destroyed. After recreation, loaders still alive in the LoaderManager are
 * bound again to the same callbacks, so their results still arrive.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.task.base.BaseTask;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class LoaderContentFragment extends EmptyViewFragment {

    /**
     * Looked up under R.id.content in onViewCreated and null before that; onDestroyView and
     * showContent both dereference it.
     */
    public ViewGroup contentContainer;

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return LoaderContentFragment.this.createLoader(id, args);
        }

        @Override public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // Casts to BaseTask, so every loader created here must be one; the return type of
            // createLoader keeps that true.
            LoaderContentFragment.this.onLoadFinished(loader.getId(), (BaseTask) loader, ((BaseTask) loader).getResultCode(), data);
            // Destroying the loader after handling makes each load one-shot: a later initLoader
            // with the same id builds a new task instead of delivering this result again.
            LoaderManager.getInstance(LoaderContentFragment.this).destroyLoader(loader.getId());
        }

        @Override public void onLoaderReset(Loader<Bundle> loader) {
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
            LoaderContentFragment.this.onLoaderReset(loader.getId(), (BaseTask) loader);
        }
    };

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = (ViewGroup) view.findViewById(R.id.content);
    }

    @Override public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (state != null) {
            // The base createLoaderIds returns an empty array for 0, so nothing is bound again
            // unless a subclass overrides it.
            int[] loaderIds = createLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int loaderId : loaderIds) {
                if (loaderManager.getLoader(loaderId) != null) {
                    // Runs before initLoader binds the callbacks again, so the started hook comes
                    // before any result delivered to them.
                    onLoaderStarted(loaderId);
                    loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    public int[] createLoaderIds(int index) { return new int[index]; }

    /**
     * The base hooks throw IllegalArgumentException for every id, so a subclass must override each
     * hook for the ids it lists.
     */
    public BaseTask createLoader(int loaderId, Bundle params) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoaderStarted(int loaderId) { }

    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void onLoaderReset(int loaderId, BaseTask loader) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    @Override public void onDestroyView() {
        contentContainer.setVisibility(View.GONE);
        super.onDestroyView();
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        getActivity().supportInvalidateOptionsMenu();
        contentContainer.setVisibility(View.VISIBLE);
    }
}
