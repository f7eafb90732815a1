package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.KeywordAlertsFragment;

import j.m.d.q_2;
import j.m.d.w;

/**
 * Hosts the keyword alerts list; the fragment is added only on first creation, after which the
 * restored one is reused.
 */
public class KeywordsActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, KeywordsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final q_2 fm = R();
        if (savedInstanceState == null) {
            final KeywordAlertsFragment keywordAlertsFragment = new KeywordAlertsFragment();

            w ft = new j.m.d.a(fm);
            ft.a(R.id.content, keywordAlertsFragment, "KeywordsFragment", 1);
            ft.a();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "keyword_alerts_list", null);
    }
}
