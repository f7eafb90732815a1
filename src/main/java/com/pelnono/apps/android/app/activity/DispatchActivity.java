/*
 * Routes an incoming URI through a loader with id loader_handle_uri and the inherited
 * uriLoaderCallbacks. handleLoadedUri turns the loader's result bundle into navigation: it opens
 * the URI, or falls back to the main screen.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.UriLoaderActivity;
import app.badge.CoroutineUtilsKt;

public class DispatchActivity extends UriLoaderActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch);

        if (null == savedInstanceState) {
            // Only a fresh start begins loading. After recreation the LoaderManager still holds
            // the loader and its result.
            startUriLoader(getIntent().getData(), false);
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();

        if (null != intent.getData()) {
            startUriLoader(intent.getData(), true);
        }
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "dispatch_url", null);
    }

    public final void startUriLoader(Uri uri, boolean isNewIntent) {
        Bundle args = new Bundle(1);
        args.putParcelable("arg:uri", uri);

        LoaderManager manager = LoaderManager.getInstance(this);
        // A new intent needs restartLoader, because initLoader with the same id would hand back
        // the existing loader and its result for the old URI.
        if (isNewIntent) {
            manager.restartLoader(R.id.loader_handle_uri, args, uriLoaderCallbacks);
        } else {
            manager.initLoader(R.id.loader_handle_uri, args, uriLoaderCallbacks);
        }
    }

    public final void handleLoadedUri(Bundle data) {
        // The toast shows whenever the result is not flagged as a visit URL, yet the URI is still
        // opened below.
        if (!data.getBoolean("arg:is_visit_url", false)) {
            Toast.makeText(this, R.string.toast_url_not_handled, Toast.LENGTH_SHORT).show();
        }

        Uri uri = data.getParcelable("arg:uri");
        if (null != uri) {
            // The main screen starts when no URI comes back or openUriOrFallback returns false.
            if (!CoroutineUtilsKt.openUriOrFallback(this, uri, R.string.intent_chooser_url_not_handled)) {
                MainActivity.start((Activity) this);
            }
        } else {
            MainActivity.start((Activity) this);
        }
    }
}
