/*
 * Screen for editing the user's profile through an EditProfileFragment. Leaving by the back key or
 * the toolbar home button first checks the fragment for unsaved changes. When there are changes,
 * it shows a ConfirmationDialogFragment, and the dialog's confirmation calls back into onConfirm()
 * to close the screen. On first creation, the screen closes at once unless the intent carries a
 * user id of at least 0.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.badge.CoroutineUtilsKt;
import app.ui.fragment2.EditProfileFragment;
import app.ui.confirm.ConfirmationDialogFragment;

public class AdvancedUserProfileEditionActivity extends ToolbarActivity implements
        ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * Set in onCreate() on both first creation and recreation; the back and home handlers read it
     * without a null check.
     */
    public EditProfileFragment profileFragment;

    public static Intent createIntent(Context context,
                                      long userId) {

        Intent intent = new Intent(context, AdvancedUserProfileEditionActivity.class);
        intent.putExtra("com.preisjaeger.extra:user_id", userId);
        return intent;
    }

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, AdvancedUserProfileEditionActivity.class);
        intent.putExtra("com.preisjaeger.extra:user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onConfirm(int confirmationRequestCode) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (profileFragment.hasUnsavedChanges()) {
            // Request code 2 marks the dialog as opened from the back key.
            ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(2);

            dialog.show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, the user id extra must be present and non-negative (the default is
        // -1), or the screen finishes without adding a fragment.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                long userId = extras.getLong("com.preisjaeger.extra:user_id", -1);
                if (userId > -1) {
                    profileFragment = new EditProfileFragment();

                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, profileFragment,
                                    "EditConnectedUserProfileFragment")
                            .commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // After recreation, the fragment is found again by the tag it was added with, so both
            // tag strings must stay the same.
            profileFragment = (EditProfileFragment) getSupportFragmentManager()
                    .findFragmentByTag("EditConnectedUserProfileFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "settings_profile", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (profileFragment.hasUnsavedChanges()) {
                // The keyboard is hidden before the dialog appears; the back-key path does not do
                // this.
                CoroutineUtilsKt.hideKeyboard(this);

                ConfirmationDialogFragment dialog =
                        ConfirmationDialogFragment.newInstance(3);

                dialog.show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            } else {
                finish();
            }
            // Home is consumed here in both cases, so the superclass never handles it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
