/*
 * Shows a screen whose button sends the user to the Play Store page of the app, parsed from a
 * string resource as an intent that starts a new task. The host activity finishes only after the
 * intent starts; if the URI cannot be parsed, the exception is logged and the screen stays open.
 * On first creation, with no saved state, all notifications are cancelled.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import common.platform.shop.app.core.utils.AppUtils;

import j.i.e.o_2;

import java.net.URISyntaxException;

public class ObsoleteVersionFragment extends Fragment {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_obsolete_version, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // The layout must contain R.id.button, or setOnClickListener throws on null.
        final Button button = (Button) view.findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void openPlayStore() {
        try {
            // Any URISyntaxException from parsing the resource string is logged, and nothing
            // starts.
            final Intent intent = Intent.parseUri(
                    getString(R.string.preferences_about_play_store_url),
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Runs only after startActivity returns, so the activity finishes only when the intent
            // was sent.
            y().finish();

        } catch (URISyntaxException e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // A null saved state means first creation, so notifications are cleared once and not again
        // after recreation.
        if (savedInstanceState == null) {
            Context context = a();
            final o_2 notificationManager = new o_2(context);
            notificationManager.b.cancelAll();
        }
    }
}
