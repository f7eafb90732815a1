/*
 * Loads smileys for a title-and-content bottom sheet through a SmileyLoader driven by its own
 * callback object. On result code 1 the loaded formatter is stored on the sheet and its rich
 * content is loaded again; any other code leaves the sheet unchanged. The loader is destroyed
 * after each result. After recreation, onActivityCreated reattaches the callbacks only to a
 * smileys loader that still exists.
 */
package app.thread.menu.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.preisjaeger.R;

import app.action.SmileyLoader;
import app.task.base.BaseTask;
import app.thread.menu.RichContentBottomSheet;

public abstract class SmileysLoaderSheet extends ContentWithTitleBottomSheet {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initLoader with an existing id reconnects rather than restarts, and checking getLoader
		// first avoids starting a new load after the previous one was destroyed.
		if (savedInstanceState != null) {
			final LoaderManager loaderManager = LoaderManager.getInstance(this);
			for (int loaderId : new int[]{R.id.loader_query_smileys}) {
				if (loaderManager.getLoader(loaderId) != null) {
					loaderManager.initLoader(loaderId, null, smileysLoaderCallbacks);
				}
			}
		}
	}

	public final LoaderManager.LoaderCallbacks<Bundle> smileysLoaderCallbacks =
			new LoaderManager.LoaderCallbacks<Bundle>() {

				@NonNull
				@Override
				public Loader<Bundle> onCreateLoader(final int loaderId, final Bundle args) {
					if (loaderId != R.id.loader_query_smileys) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
					// The args bundle is handed unchanged to the loader.
					return new SmileyLoader(getContext(), args);
				}

				@Override
				public void onLoadFinished(@NonNull Loader<Bundle> loader, Bundle result) {
					final int loaderId = loader.getId();
					final int resultCode = ((BaseTask) loader).getResultCode();
					// This cast requires the concrete sheet to be a RichContentBottomSheet, which
					// owns contentFormatter and loadRichContent.
					final RichContentBottomSheet sheet = (RichContentBottomSheet) SmileysLoaderSheet.this;
					if (loaderId != R.id.loader_query_smileys) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
					final SmileyLoader smileyLoader = (SmileyLoader) loader;
					if (resultCode == 1) {
						// The formatter is set before loadRichContent runs so that the reload uses
						// it.
						sheet.contentFormatter = smileyLoader.result;
						// Loading again hands the loaded row back, now rendered with these smileys.
						sheet.loadRichContent();
					}
					// The loader is destroyed whatever the result code, so another smileys load
					// needs a fresh initLoader.
					LoaderManager.getInstance(SmileysLoaderSheet.this).destroyLoader(loaderId);
				}

				@Override
				public void onLoaderReset(@NonNull Loader<Bundle> loader) {
					final int loaderId = loader.getId();
					if (loaderId != R.id.loader_query_smileys) {
						throw new IllegalArgumentException("Unknown loader id = " + loaderId);
					}
				}
			};

}
