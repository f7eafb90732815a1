/*
 * Hosts the new-message recipient search in the toolbar's content container, started by a plain
 * intent with no extras. On first creation it adds a fresh ChooseMessageRecipientFragment under a
 * fixed tag. After recreation it only looks that fragment up again by the same tag, so the public
 * field always points at the fragment the system shows.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.ChooseMessageRecipientFragment;

/**
 * Hosts the recipient search of a new private message (ChooseMessageRecipientFragment), which
 * opens the conversation with the chosen user and closes this screen.
 */
public class ChooseMessageRecipientActivity extends ToolbarActivity {
    /**
     * Set in onCreate; after recreation it holds whatever the fragment manager returns for the
     * tag.
     */
    public ChooseMessageRecipientFragment recipientFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseMessageRecipientActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // A null state means first launch; otherwise the system has already restored the fragment,
        // and adding another would stack a second copy in the container.
        if (null == savedInstanceState) {
            recipientFragment = new ChooseMessageRecipientFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, recipientFragment, "ChooseMessageRecipientFragment");
            transaction.commit();
        } else {
            // The tag must equal the one passed to add above, or this lookup returns null.
            recipientFragment = (ChooseMessageRecipientFragment) manager.findFragmentByTag("ChooseMessageRecipientFragment");
        }
    }
}
