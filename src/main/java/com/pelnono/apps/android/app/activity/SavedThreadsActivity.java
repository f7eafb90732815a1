/*
 * Only hosts a SavedThreadsFragment. Callers get the intent from createIntent and start it
 * themselves. The fragment is added once, when there is no saved state, because after recreation
 * the system restores the existing one.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.SavedThreadsFragment;

/**
 * Lists the threads the signed-in user saved for later (the drawer's saved row).
 */
public class SavedThreadsActivity extends ToolbarActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, SavedThreadsActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.content, new SavedThreadsFragment(), "SavedThreadsFragment")
          .commit();
    }
  }
}
