/*
 * Shows a maintenance screen that retries a ThreadRefreshTask. Results 1, 2 and 4 open
 * MainActivity and finish this activity. Any other result, or a loader reset, shows the content
 * again so the retry button can be used. All notifications are cancelled on first creation only.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;
import androidx.loader.app.LoaderManager;

import app.content.editor.LoaderContentFragment;
import app.exploration.model.JsonPayload;
import app.task.action.ThreadRefreshTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import com.pelnono.apps.android.app.activity.MainActivity;
import com.preisjaeger.R;

public class MaintenanceFragment extends LoaderContentFragment {

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "maintenance");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance, container, false);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_threads_maintenance: {
                return new ThreadRefreshTask(getContext(), args);
            }
        }
        return super.createLoader(id, args);
    }

    @Override
    public int[] createLoaderIds(int superSize) {
        // The task id is appended after the first superSize slots.
        final int[] loaderIds = new int[superSize + 1];
        loaderIds[superSize] = R.id.loader_get_threads_maintenance;
        return loaderIds;
    }

    @Override
    public void onLoaderStarted(int loaderId) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                refresh2();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Button button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(MaintenanceFragment.this);
            }
        });
    }

    /**
     * The task is started with null args. initLoader reuses an existing loader with this id
     * instead of starting a new one.
     */
    public static void retryLoad(MaintenanceFragment fragment) {
        fragment.refresh2();
        final LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        loaderManager.initLoader(R.id.loader_get_threads_maintenance, null, fragment.loaderCallbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh creation cancels the notifications, not a recreation from saved state.
        if (savedInstanceState == null) {
            final Context context = getContext();
            NotificationManagerCompat.from(context).cancelAll();
        }
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                final ThreadRefreshTask task = (ThreadRefreshTask) loader;
                // Only codes 1, 2 and 4 leave the screen. For example, code 5 keeps it open with
                // its content shown.
                if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
                    showContent();
                    break;
                }
                final Activity activity = getActivity();
                MainActivity.start(activity);
                // Finishing after the start takes the maintenance activity off the back stack.
                activity.finish();
                break;
            }
            default: {
                super.onLoadFinished(loaderId, loader, resultCode, data);
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_get_threads_maintenance: {
                // A reset shows the content again, just as a failed result does.
                showContent();
                break;
            }
            default: {
                super.onLoaderReset(loaderId, loader);
            }
        }
    }
}
