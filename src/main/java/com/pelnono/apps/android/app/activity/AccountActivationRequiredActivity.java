/*
 * Screen telling the user that account activation is required. It adds an
 * AccountActivationRequiredFragment built from a message string resource id taken from the intent.
 * Callers open it either plainly with start() or for a result with startForResult().
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.AccountActivationRequiredFragment;

public class AccountActivationRequiredActivity extends ToolbarActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivationRequiredActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is created only on first creation; after recreation the framework restores
        // the one already added.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // start() sets no extra, so the fragment then gets 0 as its message resource id.
            int messageResId = intent.getIntExtra("com.preisjaeger:arg:res_string_id", 0);
            AccountActivationRequiredFragment fragment =
                    AccountActivationRequiredFragment.newInstance(messageResId);
            fm.beginTransaction()
                    .add(R.id.content, fragment, "AcctActvtionReqrdFrgt")
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "activation_required", null);
    }

    public static void startForResult(Fragment fragment, int messageResId) {
        Intent intent = new Intent(fragment.getActivity(), AccountActivationRequiredActivity.class);
        intent.putExtra("com.preisjaeger:arg:res_string_id", messageResId);
        // The request is made from the fragment, so the result comes back to that fragment with
        // request code 49751.
        fragment.startActivityForResult(intent, 49751);
    }

}
