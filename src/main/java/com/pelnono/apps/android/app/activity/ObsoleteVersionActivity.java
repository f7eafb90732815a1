/*
 * Shows a single screen telling the user that this app version can no longer be used, and records
 * that screen in analytics on resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.ObsoleteVersionFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ObsoleteVersionActivity extends ToolbarActivity {

  public static void start(Activity activity) {
    // NEW_TASK together with CLEAR_TASK empties the task first, so this screen is left as its only
    // activity.
    activity.startActivity(new Intent(activity, ObsoleteVersionActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment is added only on first creation. After recreation the fragment manager restores
    // it itself.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // Add the fragment to the content container and commit
      transaction.add(android.R.id.content, new ObsoleteVersionFragment(), "ObsoleteVersionFragment");
      transaction.commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics.getInstance(getBaseContext())
        .setCurrentScreen(this, "obsolete_version", null);
  }
}
