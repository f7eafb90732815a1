package app.activity.base;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.task.base.BaseTask;
import app.util.ContentHelper;

public abstract class LoaderActivity extends TabLayoutActivity {
    /**
     * Every callback delegates to overridable methods, and each finished or reset loader is
     * destroyed afterwards.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle bundle) {
            return LoaderActivity.this.createLoader(id, bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle bundle) {
            int id = loader.getId();
            BaseTask baseTask = (BaseTask) loader;
            LoaderActivity.this.onLoadFinished(id, baseTask, baseTask.getResultCode(), bundle);
            LoaderManager.getInstance(LoaderActivity.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
            LoaderActivity.this.onLoaderReset(id, (BaseTask) loader);
        }
    };

    /**
     * Subclasses return the ids to reattach after recreation; the default length-0 array
     * reattaches nothing.
     */
    public int[] createLoaderIds(int count) {
        return new int[count];
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Reattach the callbacks to loaders that survived the recreation
            int[] loaderIds = createLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int id : loaderIds) {
                if (loaderManager.getLoader(id) != null) {
                    loaderManager.initLoader(id, null, this.loaderCallbacks);
                }
            }
        }
    }

    /**
     * Subclasses must override all three hooks for their own ids; the defaults treat every id as
     * unknown and throw.
     */
    public void onLoaderReset(int id, BaseTask baseTask) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }

    public void onLoadFinished(int id, BaseTask baseTask, int resultCode, Bundle bundle) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }

    public BaseTask createLoader(int id, Bundle bundle) {
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
    }
}
