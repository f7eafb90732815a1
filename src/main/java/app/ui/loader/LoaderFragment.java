package app.ui.loader;

import android.os.Bundle;

import app.task.base.BaseTask;
import app.util.ContentHelper;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class LoaderFragment extends EmptyViewFragment {

    public void onLoadFinished(int i, BaseTask baseTask, int resultCode, Bundle bundle) {
        // Subclasses override this for each id they create; reaching the base version means the id
        // has no handler.
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", i));
    }

    public BaseTask createLoader(int id, Bundle args) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }

    /**
     * Returns an array of flags zeros, so with 0 no loaders are reattached unless a subclass
     * overrides it.
     */
    public int[] getLoaderIds(int flags) {
        return new int[flags];
    }

    public void onLoaderReset(int i, BaseTask baseTask) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", i));
    }

    // Each loader is destroyed once it has delivered its result or been reset.
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<Bundle>() {

                @Override
                public Loader<Bundle> onCreateLoader(int id, Bundle args) {
                    return createLoader(id, args);
                }

                @Override
                public void onLoadFinished(Loader<Bundle> loader, Bundle args) {
                    // The id is read before the loader is destroyed below.
                    int id = loader.getId();
                    BaseTask baseTask = (BaseTask) loader;
                    LoaderFragment.this.onLoadFinished(id, baseTask, baseTask.getResultCode(), args);
                    // Destroying only after onLoadFinished lets the handler still use the task and
                    // its result code.
                    LoaderManager.getInstance(LoaderFragment.this).destroyLoader(id);
                }

                @Override
                public void onLoaderReset(Loader<Bundle> loader) {
                    int id = loader.getId();
                    // AndroidX calls this from within destroyLoader (the one in onLoadFinished
                    // included), so destroying the loader again here would unregister its listener twice.
                    LoaderFragment.this.onLoaderReset(id, (BaseTask) loader);
                }
            };

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Called before the restore branch so it runs whether or not state was saved.
        super.onActivityCreated(bundle);
        if (bundle != null) {
            // Reattach the callbacks to loaders that are still alive after a restore.
            int[] ids = getLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                // Only loaders that survived the restore get the callbacks again; calling a for a
                // missing id would start a new load.
                if (((Loader) loaderManager.getLoader(id)) != null) {
                    loaderManager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

}
