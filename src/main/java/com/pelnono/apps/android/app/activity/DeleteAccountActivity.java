/*
 * Hosts the account deletion form in the content container. start needs no extras. onCreate adds a
 * new DeleteAccountFragment under a fixed tag on first creation, and after recreation finds the
 * restored one by that tag.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.DeleteAccountFragment;

/**
 * Hosts the account deletion form (DeleteAccountFragment) that follows the deletion intro.
 */
public class DeleteAccountActivity extends ToolbarActivity {
    public DeleteAccountFragment deleteAccountFragment;

    /**
     * On the Android platform, starting an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK is rejected, so callers pass an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DeleteAccountActivity.class));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // Adding only on first creation avoids a duplicate of the fragment the system restores.
        if (null == savedInstanceState) {
            deleteAccountFragment = new DeleteAccountFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, deleteAccountFragment, "DeleteAccountFragment");
            transaction.commit();
        } else {
            // The tag must match the one used in add.
            deleteAccountFragment = (DeleteAccountFragment) manager.findFragmentByTag("DeleteAccountFragment");
        }
    }
}
