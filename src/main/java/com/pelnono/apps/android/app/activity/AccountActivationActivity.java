/*
 * Screen that activates an account from a hash code passed in its intent. It hosts an
 * AccountActivationFragment that receives the hash in its arguments on first creation and is found
 * again by tag after recreation. When a new intent arrives with a different hash, the activity
 * pushes the hash into the existing fragment and restarts its activation loader rather than
 * creating another fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.activity.base.ChangeableBackgroundActivity;
import app.ui.fragment2.AccountActivationFragment;

public class AccountActivationActivity extends ChangeableBackgroundActivity {

    public AccountActivationFragment fragment;

    /**
     * The extra key set here is the one onCreate() and onNewIntent() read back.
     */
    public static Intent createIntent(Context context, String hashCode) {
        Intent intent = new Intent(context, AccountActivationActivity.class);
        intent.putExtra("com.preisjaeger.extra:hash_code", hashCode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // A fragment is added only on first creation; after recreation the framework restores it
        // and it is looked up by the same tag, so the tag strings must match.
        if (savedInstanceState == null) {
            String hashCode = getIntent().getStringExtra("com.preisjaeger.extra:hash_code");
            AccountActivationFragment newFragment = new AccountActivationFragment();
            Bundle args = new Bundle(1);
            args.putString("arg:hash_code", hashCode);
            newFragment.setArguments(args);
            fragment = newFragment;
            fm.beginTransaction()
                    .add(R.id.content, fragment, "AccntActivationFrgt")
                    .commit();
        } else {
            fragment = (AccountActivationFragment) fm.findFragmentByTag("AccntActivationFrgt");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String hashCode = intent.getStringExtra("com.preisjaeger.extra:hash_code");
        // An empty hash, or the hash already being processed, leaves the fragment alone, so a
        // repeated intent does not restart activation.
        if (!TextUtils.isEmpty(hashCode) && !hashCode.equals(fragment.hashCode)) {
            fragment.hashCode = hashCode;
            LoaderManager loaderManager = LoaderManager.getInstance(fragment);
            Bundle args = new Bundle(1);
            args.putString("arg:hash_code", fragment.hashCode);
            // restartLoader discards any running or finished load for this id and starts a new one
            // with the new hash in its args.
            loaderManager.restartLoader(R.id.loader_post_user_activate, args, fragment.loaderCallbacks);
            fragment.emptyView.setType(EmptyView.Type.LOADING);
            fragment.refresh2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "activation_validated", null);
    }

}
