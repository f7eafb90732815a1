/*
 * Hosts EditAccountInfoFragment for one kind of account detail, chosen by an int edit-type extra
 * that createIntent sets and onCreate copies into the fragment's arguments. Closing the screen
 * hides the soft keyboard first.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.EditAccountInfoFragment;
import app.badge.CoroutineUtilsKt;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class EditUserAccountInfoActivity extends ToolbarActivity {

    public static Intent createIntent(final Context context, final int itemType) {
        final Intent intent = new Intent(context, EditUserAccountInfoActivity.class);
        intent.putExtra("com.preisjaeger.extra:edit_type", itemType);
        return intent;
    }

    @Override
    public void finish() {
        // Every finish() call hides the keyboard before closing, so callers need not do it
        // themselves.
        CoroutineUtilsKt.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation nothing is added, because the FragmentManager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            // A missing edit type counts as unusable input: the keyboard is hidden and
            // super.finish() is called directly, which has the same effect as the overridden
            // finish().
            if (extras == null || !extras.containsKey("com.preisjaeger.extra:edit_type")) {
                CoroutineUtilsKt.hideKeyboard(this);
                super.finish();
                return;
            }
            final int editItemType = extras.getInt("com.preisjaeger.extra:edit_type");

            final Fragment fragment = new EditAccountInfoFragment();
            final Bundle arguments = new Bundle(1);
            arguments.putInt("arg:edit_type", editItemType);
            fragment.setArguments(arguments);
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, fragment, "PepperNotificationsPreferenceFragment");
            ft.commit();
        }
    }
}
