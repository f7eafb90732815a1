/*
 * Opens a screen for editing a thread's description, hosting a single DealPostDescriptionFragment.
 * Both static launchers start it for a result with an action extra (4 together with a rich-content
 * holder, 0 without one), plus the thread id and type. onCreate builds the fragment's arguments
 * from the inherited action value and attaches the fragment under a fixed tag. On recreation the
 * fragment is not rebuilt; it is looked up again by that tag, so the inherited presenter field
 * points at the restored instance.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.preisjaeger.R;

import app.activity.base.RichContentActivity;
import app.ui.fragment2.DealPostDescriptionFragment;
import app.content.editor.BaseContentEditorFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class EditThreadDescriptionActivity extends RichContentActivity<DealPostDescriptionFragment> {

    public static void launchWithRichContent(final Fragment source, final RichContentHolder contentHolder,
                                             final long threadId, final long threadTypeId) {

        // CLEAR_TOP with SINGLE_TOP means an instance already in the task is reused and receives
        // the intent through onNewIntent, instead of a second copy being stacked. Both launchers
        // share request code 30770, so the caller's result handler cannot tell them apart by code.
        final Intent intent = new Intent(source.requireContext(), EditThreadDescriptionActivity.class);
        intent.putExtra("com.preisjaeger.extra:action", 4);
        intent.putExtra("com.preisjaeger.extra:rich_content_holder", contentHolder);
        intent.putExtra("extra:thread_id", threadId);
        intent.putExtra("extra:thread_type", threadTypeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        source.startActivityForResult(intent, 30770);
    }

    public static void launchForThread(final Fragment source, final long threadId, final long threadTypeId) {
        final Intent intent = new Intent(source.requireContext(), EditThreadDescriptionActivity.class);
        intent.putExtra("com.preisjaeger.extra:action", 0);
        intent.putExtra("extra:thread_id", threadId);
        intent.putExtra("extra:thread_type", threadTypeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        source.startActivityForResult(intent, 30770);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();

        // Only a fresh start builds the fragment, because after recreation the FragmentManager has
        // already restored it.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();

            // Without extras there is nothing to edit, so the activity closes, presenter stays
            // unset and no transaction is made.
            if (extras == null) {
                finish();
            } else {
                // Missing ids fall back to -1 and are forwarded unchanged into the fragment
                // arguments.
                final long threadId = extras.getLong("extra:thread_id", -1);
                final long threadTypeId = extras.getLong("extra:thread_type", -1);
                // action, richContentHolder and richContentKey are not declared in this class and
                // come from RichContentActivity. Action 4 hands the holder itself to the fragment,
                // action 3 passes only its key, and any other value, including 0, starts with no
                // content.
                if (action == 4) {
                    DealPostDescriptionFragment newInstance = new DealPostDescriptionFragment();
                    Bundle args = new Bundle(4);
                    args.putInt("arg:action", 4);
                    args.putParcelable("arg:rich_content_holder", richContentHolder);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadTypeId);

                    newInstance.setArguments(args);
                    presenter = newInstance;
                } else if (action == 3) {
                    DealPostDescriptionFragment newInstance = new DealPostDescriptionFragment();
                    Bundle args = BaseContentEditorFragment.createRichContentArgs(
                        2, richContentKey);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadTypeId);

                    newInstance.setArguments(args);
                    presenter = newInstance;
                } else {
                    DealPostDescriptionFragment newInstance = new DealPostDescriptionFragment();
                    Bundle args = BaseContentEditorFragment.createArgs(2);
                    args.putLong("arg:thread_id", threadId);
                    args.putLong("arg:thread_type", threadTypeId);

                    newInstance.setArguments(args);
                    presenter = newInstance;
                }

                final FragmentTransaction ft = fm.beginTransaction();
                // This tag must match the one looked up in the else branch below, or a recreated
                // screen would get a null presenter.
                ft.add(R.id.content, presenter, "EditThreadDescriptionFragment");
                ft.commit();
            }
        } else {
            presenter = (DealPostDescriptionFragment) fm.findFragmentByTag("EditThreadDescriptionFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "deal_post_description", null);
    }
}
