package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.confirm.ConfirmationDialogFragment;
import app.ui.fragment2.ConversationFragment;

/**
 * Hosts one private conversation (ConversationFragment): an existing one from the inbox, or a new
 * one with the recipient chosen on the recipient screen.
 */
public class ConversationActivity extends ToolbarActivity {
    public ConversationFragment conversationFragment;

    /**
     * Opens an existing conversation of the inbox.
     */
    public static void start(Fragment fragment, long conversationId, String username) {
        // A conversation opened from the inbox carries no recipient id. The fragment receives -1
        // for it.
        Intent intent = createIntent(fragment.requireContext());
        intent.putExtra("com.preisjaeger.extra:conversation_id", conversationId);
        intent.putExtra("com.preisjaeger.extra:username", username);
        fragment.startActivity(intent);
    }

    /**
     * Opens the conversation with a recipient, found by the server or started on the first message.
     */
    public static void start(Activity activity, String username, long recipientId) {
        // A conversation opened for a recipient carries no conversation id. The fragment receives
        // -1 for it.
        Intent intent = createIntent(activity);
        intent.putExtra("com.preisjaeger.extra:username", username);
        intent.putExtra("com.preisjaeger.extra:recipient_id", recipientId);
        activity.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ConversationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        if (null == savedInstanceState) {
            Intent intent = getIntent();
            Bundle args = new Bundle(3);
            // Both ids default to -1 when the intent lacks them, so the fragment always gets all
            // three arguments.
            args.putLong("arg:conversation_id", intent.getLongExtra("com.preisjaeger.extra:conversation_id", -1L));
            args.putString("arg:username", intent.getStringExtra("com.preisjaeger.extra:username"));
            args.putLong("arg:recipient_id", intent.getLongExtra("com.preisjaeger.extra:recipient_id", -1L));
            conversationFragment = new ConversationFragment();
            conversationFragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, conversationFragment, "ConversationFragment");
            transaction.commit();
        } else {
            // The lookup uses the tag of the add above. It is null if nothing was restored under
            // that tag.
            conversationFragment = (ConversationFragment) manager.findFragmentByTag("ConversationFragment");
        }
    }

    /**
     * Signed in, the conversation offers its deletion, which the fragment confirms (dialog type 1)
     * and carries out; the fragment rebuilds this menu when the log-in state changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is always added; onPrepareOptionsMenu decides whether it shows.
        menu.add(Menu.NONE, R.id.menu_delete, Menu.NONE, R.string.confirmation_dialog_title_delete_conversation);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is hidden while the fragment is missing or the user is signed out.
        menu.findItem(R.id.menu_delete).setVisible(conversationFragment != null && conversationFragment.userLoggedIn);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // The item is only visible with a fragment present, so conversationFragment is
            // non-null here. The dialog goes into the fragment's child manager, where the fragment
            // takes the confirmation.
            ConfirmationDialogFragment.newInstance(1).show(conversationFragment.getChildFragmentManager(), "ConfirmationDialogFragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
