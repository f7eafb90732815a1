package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.activity.base.ToolbarActivity;
import app.ui.fragment2.MutedUsersFragment;

import j.m.d.q_2;
import j.m.d.w;

/**
 * Lists the users the signed-in user has muted. Without a login the activity finishes at once.
 */
public class MutedUsersActivity extends ToolbarActivity {

  public MutedUsersFragment mutedUsersFragment;

  public static Intent createIntent(Context context) {
    return new Intent(context, MutedUsersActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment is added only on the first creation. After recreation it is looked up by the
    // same tag so it is not added twice.
    if (savedInstanceState == null) {
      if (AppUtils.isLoggedIn(this)) {
        mutedUsersFragment = new MutedUsersFragment();
        q_2 fragmentManager = R();
        w transaction = new j.m.d.a(fragmentManager);
        // Add the fragment to the content container and commit
        transaction.a(R.id.content, mutedUsersFragment, "MutedUsersFragment", 1);
        transaction.a();
      } else {
        finish();
      }
    } else {
      mutedUsersFragment = (MutedUsersFragment) R().b("MutedUsersFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics.getInstance(getBaseContext())
        .setCurrentScreen(this, "settings_muted_users", null);
  }
}
