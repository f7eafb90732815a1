/*
 * Shows a maintenance screen that replaces the whole task, using one fragment added on first
 * creation and reporting the screen name to Firebase Analytics on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.MaintenanceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MaintenanceActivity extends ToolbarActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MaintenanceActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so back cannot
        // return to the screen that started this one; SINGLE_TOP avoids a second copy if it is
        // already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            Fragment f = new MaintenanceFragment();
            // Uses the platform's android.R.id.content container rather than the R.id.content
            // container the other screens use.
            ft.add(android.R.id.content, f, "MaintenanceFragment");
            ft.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "maintenance", null);
    }
}
