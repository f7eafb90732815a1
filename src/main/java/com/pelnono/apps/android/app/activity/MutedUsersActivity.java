/*
 * Shows the muted-users list for a signed-in user and finishes at once for anyone signed out. On
 * recreation the fragment is found again by tag instead of being added twice. The screen is
 * reported to analytics on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.activity.base.ToolbarActivity;
import app.ui.fragment2.MutedUsersFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MutedUsersActivity extends ToolbarActivity {

  public MutedUsersFragment mutedUsersFragment;

  public static Intent createIntent(Context context) {
    return new Intent(context, MutedUsersActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {
      // The fragment is added only when signed in. Otherwise the activity closes without content.
      if (AppUtils.isLoggedIn(this)) {
        mutedUsersFragment = new MutedUsersFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Add the fragment to the content container and commit
        transaction.add(R.id.content, mutedUsersFragment, "MutedUsersFragment");
        transaction.commit();
      } else {
        finish();
      }
    } else {
      // May be null if the activity finished before the fragment was ever added.
      mutedUsersFragment = (MutedUsersFragment) getSupportFragmentManager().findFragmentByTag("MutedUsersFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics.getInstance(getBaseContext())
        .setCurrentScreen(this, "settings_muted_users", null);
  }
}
