package app.post.thread.delegate;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.task.base.BaseTask;

/**
 * Base LoaderManagerDelegate which runs Tasks through the LoaderManager and forwards their callbacks.
 */
public abstract class LoaderManagerDelegate {

    protected final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
            // The finish callback runs first, then the loader is destroyed so the same id can be
            // started fresh with new arguments.
            final int loaderId = loader.getId();
            final int resultCode = ((BaseTask) loader).getResultCode();

            LoaderManagerDelegate.this.onLoaderFinished(loaderId, (BaseTask) loader, resultCode, data);
            getLoaderManager().destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(final int loaderId, final Bundle args) {
            return LoaderManagerDelegate.this.onCreateLoader(loaderId, args);
        }

        @Override
        public void onLoaderReset(final Loader<Bundle> loader) {
            // The reset callback runs before the loader is destroyed, so subclasses can still
            // clear their per-loader tracking.
            final int loaderId = loader.getId();
            LoaderManagerDelegate.this.onLoaderReset(loaderId, (BaseTask) loader);
        }
    };

    protected abstract LoaderManager getLoaderManager();

    /**
     * Returns the ids of the loaders handled by this delegate, starting at offsetIndex.
     */
    public abstract int[] getLoaderIds(int offsetIndex);


    /**
     * Called when a loader set up by this Delegate has finished its work and produces results.
     *
     * @param loaderId
     *         of the loader which has finished
     * @param loader
     *         which has finished
     * @param resultCode
     *         result code of the loader
     * @param data
     *         Bundle with the data the loader produced.
     */
    protected void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        // Subclasses handle their own ids and call up for the rest, so reaching this base version
        // means the id was not handled.
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    protected BaseTask onCreateLoader(final int loaderId, final Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    protected void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            default:
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
        }
    }

    /**
     * Restores state of every utilized user-controlled loader.
     */
    public void restoreState(final Bundle savedState) {
        // Loaders are only reattached when recreating from a saved state; on a first start there
        // is nothing running to reconnect.
        if(savedState != null) {
            final int[] loaderIds = getLoaderIds(0);
            final LoaderManager loaderManager = getLoaderManager();

            for(int i = 0; i < loaderIds.length; i++) {
                final int loaderId = loaderIds[i];
                // Only loaders that still exist get their callbacks reattached; a null argument
                // bundle keeps the running loader's existing arguments.
                final Loader<Bundle> loader = loaderManager.getLoader(loaderId);
                if(loader != null) {
                    loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
