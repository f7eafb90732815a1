/*
 * Resolves a URI in the background and then leaves the screen. The callbacks cast this activity to
 * DispatchActivity. A successful result carrying a non-empty intent array starts those intents as
 * a stack, and every other result goes to handleLoadedUri. Each path finishes the activity before
 * the loader is destroyed, and onCreate reattaches the callbacks after recreation.
 */
package app.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.app.activity.DispatchActivity;
import com.preisjaeger.R;

import app.action.DispatchUrlTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public abstract class UriLoaderActivity extends BaseActivity {
    public final LoaderManager.LoaderCallbacks<Bundle> uriLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle bundle) {
            // Only the URI-handling id is accepted; other ids throw.
            if (id != R.id.loader_handle_uri) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            // The task gets the bundle passed to initLoader or restartLoader as its input.
            return new DispatchUrlTask(UriLoaderActivity.this.getBaseContext(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle bundle) {
            int id = loader.getId();
            BaseTask baseTask = (BaseTask) loader;
            int resultCode = baseTask.getResultCode();
            DispatchActivity activity = (DispatchActivity) UriLoaderActivity.this;
            if (id != R.id.loader_handle_uri) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            // A result code other than 1 counts as failure: the bundle goes to handleLoadedUri
            // and the activity finishes.
            if (resultCode != 1) {
                activity.handleLoadedUri(bundle);
                activity.finish();
            } else if (bundle.containsKey("arg:intents")) {
                Parcelable[] parcelableArray = bundle.getParcelableArray("arg:intents");
                // A missing or empty intent array falls back to handleLoadedUri, so the activity
                // still finishes on every path.
                if (parcelableArray != null && parcelableArray.length != 0) {
                    Intent[] intents;
                    // The array may come back as a Parcelable[] whose runtime type is not
                    // Intent[], and casting it whole would throw. In that case each element is
                    // cast into a new array; for example, two elements give a new Intent[2] filled
                    // slot by slot.
                    if (parcelableArray instanceof Intent[]) {
                        intents = (Intent[]) parcelableArray;
                    } else {
                        intents = new Intent[parcelableArray.length];
                        for (int i = 0; i < parcelableArray.length; i++) {
                            intents[i] = (Intent) parcelableArray[i];
                        }
                    }
                    // startActivities launches the intents in order as a back stack, with the last
                    // one on top.
                    activity.startActivities(intents);
                    activity.finish();
                } else {
                    activity.handleLoadedUri(bundle);
                    activity.finish();
                }
            } else {
                // A success result with no arg:intents key also falls back to handleLoadedUri.
                activity.handleLoadedUri(bundle);
                activity.finish();
            }
            // The loader is destroyed after finish(), so a repeated initLoader cannot hand back
            // the old result.
            LoaderManager.getInstance(UriLoaderActivity.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            if (id != R.id.loader_handle_uri) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            // AndroidX calls this from within destroyLoader (the one in onLoadFinished included),
            // so destroying the loader again here would unregister its listener twice.
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Reattach the callbacks to loaders that survived the recreation
            int[] loaderIds = {R.id.loader_handle_uri};
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int id : loaderIds) {
                if (loaderManager.getLoader(id) != null) {
                    // This lets a URI task still running at recreation deliver its result to the
                    // new instance.
                    loaderManager.initLoader(id, null, this.uriLoaderCallbacks);
                }
            }
        }
    }
}
