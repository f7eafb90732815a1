/*
 * Hosts the account-deletion intro screen by placing a DeleteAccountIntroFragment into the content
 * container, and reports the screen to Firebase Analytics on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.DeleteAccountIntroFragment;

public class DeleteAccountIntroActivity extends ToolbarActivity {
    public DeleteAccountIntroFragment introFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, DeleteAccountIntroActivity.class);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so adding it again would stack a second copy; the field is re-bound by tag
        // instead.
        if (null == savedInstanceState) {
            introFragment = new DeleteAccountIntroFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, introFragment, "DeleteAccountIntroFragment");
            transaction.commit();
        } else {
            introFragment =
                (DeleteAccountIntroFragment) manager.findFragmentByTag("DeleteAccountIntroFragment");
        }
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
            .setCurrentScreen(this, "settings_delete_account", null);
    }
}
