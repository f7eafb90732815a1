/*
 * Base for fragments whose content is filled by Bundle loaders and which switch between an empty
 * view and a content container. loaderCallbacks forwards creation, results and resets to
 * createLoader, handleLoadFinished and handleLoaderReset, and destroys each loader after its
 * result is handled. The defaults throw, so subclasses override them for every id they start.
 * After a state restore, a(Bundle) calls prepareLoaderRestart and then reattaches each surviving
 * loader listed by getLoaderIds.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.preisjaeger.R;

import core.mobile.client.app.data.loader.base.BundleAsyncTaskLoader;

public abstract class BundleAsyncTaskFragment extends EmptyViewFragment {
    /**
     * Set in onViewCreated from R.id.content. showContent and hideContent dereference it, so they
     * need the view to exist first.
     */
    public ViewGroup contentContainer;
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            int loaderId = loader.getId();
            BundleAsyncTaskLoader bundleAsyncTaskResult = (BundleAsyncTaskLoader) loader;
            BundleAsyncTaskFragment.this.handleLoadFinished(loaderId, bundleAsyncTaskResult, bundleAsyncTaskResult.getResultCode(), data);

            // Destroyed only after handleLoadFinished returns, so the handler can still read the
            // loader, but a later start with this id builds a fresh one.
            LoaderManager.getInstance(BundleAsyncTaskFragment.this).destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return BundleAsyncTaskFragment.this.createLoader(id, args);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();
            BundleAsyncTaskFragment.this.handleLoaderReset(loaderId, (BundleAsyncTaskLoader) loader);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        contentContainer = (ViewGroup) view.findViewById(R.id.content);
    }

    public BundleAsyncTaskLoader createLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void handleLoadFinished(int loaderId, BundleAsyncTaskLoader loader, int resultCode, final Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void handleLoaderReset(int loaderId, BundleAsyncTaskLoader loader) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    /**
     * Returns a zero-filled array of length offer. a(Bundle) passes 0, so no loader is reattached
     * unless a subclass overrides this.
     */
    public int[] getLoaderIds(int offer) {
        return new int[offer];
    }

    public void showContent() {
        emptyView.setVisibility(View.GONE);
        y().V();

        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        // The container is hidden before the superclass's own hiding steps run.
        contentContainer.setVisibility(View.GONE);
        super.hideContent();
    }

    /**
     * Empty hook, called just before a surviving loader is reattached, so a subclass can restore
     * per-loader state first.
     */
    public void prepareLoaderRestart(int loaderId) {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (savedInstanceState != null) {
            int[] loaderIds = getLoaderIds(0);
            LoaderManager manager = LoaderManager.getInstance(this);
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                Loader<Bundle> loader = (Loader<Bundle>) manager.getLoader(loaderId);
                if (loader != null) {
                    // Must run before initLoader, which may hand an already finished result
                    // straight to handleLoadFinished.
                    prepareLoaderRestart(loaderId);
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
