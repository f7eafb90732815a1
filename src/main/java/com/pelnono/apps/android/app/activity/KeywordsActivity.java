/*
 * Shows the keyword alerts list in a single fragment, added on first creation, and reports the
 * screen name to Firebase Analytics on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.KeywordAlertsFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class KeywordsActivity extends ToolbarActivity {

    /**
     * Takes no extras, since the fragment is created without arguments.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, KeywordsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        // Skipped after recreation because the FragmentManager restores the existing fragment.
        if (savedInstanceState == null) {
            final KeywordAlertsFragment keywordAlertsFragment = new KeywordAlertsFragment();

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, keywordAlertsFragment, "KeywordsFragment");
            ft.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "keyword_alerts_list", null);
    }
}
