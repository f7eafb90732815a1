/*
 * Adds information to an existing thread. The caller starts it with its own request code and the
 * thread ids. onCreate checks the thread id, then hands both ids to a PostAdditionalInfoFragment
 * built on the content-editor argument bundle. The fragment goes into the content container only
 * on first creation, and nothing keeps a reference to it.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.content.editor.BaseContentEditorFragment;
import app.ui.fragment2.PostAdditionalInfoFragment;

/**
 * Hosts a PostAdditionalInfoFragment that adds information to a thread; the outcome goes back to
 * the starting fragment as the activity result.
 */
public class PostAdditionalInfoActivity extends ToolbarActivity {

    /**
     * The caller chooses the request code and must match it in its own onActivityResult.
     */
    public static void start(Fragment source, int requestCode, long threadId, long threadTypeId) {
        Intent intent = new Intent(source.requireContext(), PostAdditionalInfoActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        source.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Missing extras and a missing thread id both become -1.
            long threadId = extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L;
            // Any negative id ends the screen before a fragment is added. Returning here stops
            // extras from being read below while it may be null.
            if (threadId < 0L) {
                finish();
                return;
            }
            Bundle args = BaseContentEditorFragment.createArgs(2);
            args.putLong("arg:thread_id", threadId);
            // The thread type id is passed on unchecked and keeps -1 when absent.
            args.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", -1L));
            PostAdditionalInfoFragment fragment = new PostAdditionalInfoFragment();
            fragment.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The tag lets the restored fragment be found after recreation; this activity itself
            // never looks it up.
            ft.add(R.id.content, fragment, "PostAdditionalInfoFragment");
            ft.commit();
        }
    }
}
