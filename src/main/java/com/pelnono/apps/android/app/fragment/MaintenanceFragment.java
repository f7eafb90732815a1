/*
 * Shows a maintenance screen whose fate depends on the status returned by one MaintenanceLoader.
 * Statuses 1, 2 and 4 open MainActivity and finish this activity; any other status shows the
 * maintenance layout with its retry button. The retry button and prepareLoaderRestart hide the
 * layout while the loader runs, and a reset shows it again.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.preisjaeger.R;

import j.i.e.o_2;

import core.deals.mobile.client.data.loader.base.LoaderResult;
import core.deals.mobile.client.data.loader.requests.MaintenanceLoader;
import core.deals.tracking.analytics.Analytics;
import androidx.loader.app.LoaderManager;

public class MaintenanceFragment extends BundleAsyncTaskFragment {

    @Override
    public Analytics.Params getAnalyticsParams() {
        Analytics.Params analyticsParams = new Analytics.Params();
        analyticsParams.put("screen_name", "maintenance");
        return analyticsParams;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance, container, false);
    }

    // The last slot holds this fragment's own loader
    @Override
    public int[] getLoaderIds(int offset) {
        // Slots before offset are left at 0 here; with offset 2 the result is {0, 0, loader id}.
        int[] loaderIds = new int[offset + 1];
        loaderIds[offset] = R.id.loader_get_threads_maintenance;
        return loaderIds;
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        LoaderResult loader;
        switch (id) {
            case R.id.loader_get_threads_maintenance:
                loader = new MaintenanceLoader(a(), args);
                break;
            default:
                loader = super.createLoader(id, args);
        }
        return loader;
    }

    /**
     * Only this fragment's loader hides the layout; other ids do nothing here and are not passed
     * to the base class.
     */
    @Override
    public void prepareLoaderRestart(int id) {
        switch (id) {
            case R.id.loader_get_threads_maintenance:
                hideContent();
                break;
        }
    }

    /**
     * The view with id button reloads through restartLoader, which hides the layout first.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        Button retryButton = (Button) view.findViewById(R.id.button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartLoader(MaintenanceFragment.this);
            }
        });
    }

    /**
     * cancelAll runs only on first creation, so recreating the fragment from saved state does not
     * repeat it.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (savedInstanceState == null) {
            Context context = a();
            new o_2(context).b.cancelAll();
        }
    }

    /**
     * Statuses 1, 2 and 4 leave the screen for MainActivity, and every other status keeps the
     * maintenance layout visible. Other loader ids go to the base class.
     */
    @Override
    public void handleLoadFinished(int id, LoaderResult loader, int status, Bundle args) {
        switch (id) {
            case R.id.loader_get_threads_maintenance:
                MaintenanceLoader maintenanceLoader = (MaintenanceLoader) loader;
                switch (status) {
                    case 1:
                    case 2:
                    case 4:
                        Activity activity = y();
                        MainActivity.start(activity);
                        activity.finish();
                        break;

                    default:
                        showContent();
                        break;
                }
                break;
            default:
                super.handleLoadFinished(id, loader, status, args);
        }
    }

    /**
     * A reset of this loader shows the layout again so the screen is not left hidden.
     */
    @Override
    public void handleLoaderReset(int id, LoaderResult loader) {
        switch (id) {
            case R.id.loader_get_threads_maintenance:
                showContent();
                break;
            default:
                super.handleLoaderReset(id, loader);
        }
    }

    /**
     * Hides the layout before loading. initLoader reuses a live loader with this id instead of
     * creating another, and it is given null args.
     */
    public static void restartLoader(MaintenanceFragment fragment) {
        fragment.hideContent();

        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        loaderManager.initLoader(
                R.id.loader_get_threads_maintenance,
                null,
                fragment.loaderCallbacks);
    }
}
