/*
 * Runs the log-out and clear-data tasks for the main screen through loaders. The callbacks cast
 * this activity to MainActivity. A finished log-out either reports the error or updates the UI for
 * the signed-out user, while a finished clear-data gets no handling here. Either loader is
 * destroyed afterwards, and onCreate reattaches the callbacks to whichever loader survived
 * recreation.
 */
package app.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.preisjaeger.R;

import app.action.ClearDataTask;
import app.action.LogOutTask;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public abstract class MainLoaderActivity extends FabTabActivity {
    public final LoaderManager.LoaderCallbacks<Bundle> mainLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle bundle) {
            Context baseContext = MainLoaderActivity.this.getBaseContext();
            BaseTask baseTask;
            // Maps each of the two ids to its task; any other id throws.
            if (id != R.id.loader_clear_database_data) {
                if (id != R.id.loader_log_out) {
                    throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
                }
                baseTask = new LogOutTask(baseContext, bundle);
            } else {
                baseTask = new ClearDataTask(baseContext, bundle);
            }
            return baseTask;
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle bundle) {
            int id = loader.getId();
            BaseTask baseTask = (BaseTask) loader;
            int resultCode = baseTask.getResultCode();
            MainActivity activity = (MainActivity) MainLoaderActivity.this;
            // Clear-data goes straight to destroying its loader; only log-out inspects the result
            // code.
            if (id != R.id.loader_clear_database_data) {
                if (id != R.id.loader_log_out) {
                    throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
                }
                // Only code 1 counts as success; any other code shows an error snackbar with the
                // screen's tracking data.
                if (resultCode != 1) {
                    ErrorDisplay.showErrorSnackbar(activity, resultCode, bundle, activity.getTrackingData());
                } else {
                    // After onLoggedOut, the group selection is reset to null and a logout
                    // snackbar is shown.
                    activity.onLoggedOut();
                    activity.selectGroup((PepperGroup) null);
                    CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_logout));
                }
            }
            LoaderManager.getInstance(MainLoaderActivity.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            // Only the id is checked; these callbacks hold nothing to undo on reset.
            if (id != R.id.loader_clear_database_data && id != R.id.loader_log_out) {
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
            int[] loaderIds = {R.id.loader_log_out, R.id.loader_clear_database_data};
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int id : loaderIds) {
                if (loaderManager.getLoader(id) != null) {
                    loaderManager.initLoader(id, null, this.mainLoaderCallbacks);
                }
            }
        }
    }
}
