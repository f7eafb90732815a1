package app.activity.base;

import android.content.Context;
import android.os.Bundle;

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
    /**
     * Serves two ids, log out and clear database data; any other id throws.
     */
    public final j.q.a.a.a_2<Bundle> mainLoaderCallbacks = new j.q.a.a.a_2() {

        @Override
        public j.q.b.b<Bundle> a(int id, Bundle bundle) {
            Context baseContext = MainLoaderActivity.this.getBaseContext();
            BaseTask baseTask;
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
        public void a(j.q.b.b loader, Object data) {
            Bundle bundle = (Bundle) data;
            int id = loader.f_2;
            BaseTask baseTask = (BaseTask) loader;
            int resultCode = baseTask.getResultCode();
            MainActivity activity = (MainActivity) MainLoaderActivity.this;
            // A finished clear-data loader needs no UI handling and is only destroyed below.
            if (id != R.id.loader_clear_database_data) {
                if (id != R.id.loader_log_out) {
                    throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
                }
                // Only a log-out result code of 1 counts as success; anything else is shown
                // through ErrorDisplay with tracking data.
                if (resultCode != 1) {
                    ErrorDisplay.handleError(activity, resultCode, bundle, activity.getTrackingData());
                } else {
                    activity.onLoggedOut();
                    // Passing null clears the selected group after logging out.
                    activity.selectGroup((PepperGroup) null);
                    CoroutineUtilsKt.showSnackbar(activity, 0, activity.getString(R.string.snackbar_logout));
                }
            }
            j.q.a.a.a(MainLoaderActivity.this).a(id);
        }

        @Override
        public void a(j.q.b.b loader) {
            int id = loader.f_2;
            if (id != R.id.loader_clear_database_data && id != R.id.loader_log_out) {
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id = ", id));
            }
            j.q.a.a.a(MainLoaderActivity.this).a(id);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Reattach the callbacks to loaders that survived the recreation
            int[] loaderIds = {R.id.loader_log_out, R.id.loader_clear_database_data};
            j.q.a.a loaderManager = j.q.a.a.a(this);
            for (int id : loaderIds) {
                if (loaderManager.b(id) != null) {
                    loaderManager.a(id, null, this.mainLoaderCallbacks);
                }
            }
        }
    }
}
