/*
 * createIntent packs a password reset token into the intent. On first creation, onCreate passes
 * that token to a SetNewPasswordFragment as its only argument and adds the fragment to the content
 * container.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.preisjaeger.R;

import app.activity.base.ChangeableBackgroundActivity;
import app.ui.fragment2.SetNewPasswordFragment;

/**
 * Sets a new password with the token of a password reset link; keeps a single fragment, which is
 * found by tag after recreation.
 */
public class SetNewPasswordActivity extends ChangeableBackgroundActivity {

    public SetNewPasswordFragment fragment;

    public static Intent createIntent(Context context, String token) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra("com.preisjaeger.extra:token", token);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            SetNewPasswordFragment newFragment = new SetNewPasswordFragment();
            Bundle args = new Bundle(1);
            // A missing token extra is passed on as null; the activity does not check it.
            args.putString("arg:token", getIntent().getStringExtra("com.preisjaeger.extra:token"));
            newFragment.setArguments(args);
            // The field is set before the transaction is committed, so it already points at the
            // fragment even though the commit itself runs later.
            fragment = newFragment;
            fm.beginTransaction()
                    .add(R.id.content, fragment, "SetNewPasswordFragment")
                    .commit();
        } else {
            fragment = (SetNewPasswordFragment) fm.findFragmentByTag("SetNewPasswordFragment");
        }
    }
}
