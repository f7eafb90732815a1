/*
 * Sends the thread id, thread type and an optional content key through intent extras; the action
 * extra is 3 when a key is given and 0 otherwise. onCreate reads the action and richContentKey
 * fields of the base RichContentActivity to choose between edit and empty arguments. It also fills
 * the inherited presenter field, either with the new fragment or, after recreation, with the one
 * found by its tag.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.preisjaeger.R;

import app.activity.base.RichContentActivity;
import app.content.editor.BaseContentEditorFragment;
import app.ui.fragment2.PostThreadUpdateFragment;

/**
 * Hosts a PostThreadUpdateFragment that posts an update to a thread, or edits the update whose
 * content key it is started with (action 3).
 */
public class PostThreadUpdateActivity extends RichContentActivity<PostThreadUpdateFragment> {

    /**
     * A null key opens an empty form for a new update.
     */
    public static void start(Fragment source, RichContentKey richContentKey, long threadId, long threadTypeId) {
        Intent intent = new Intent(source.requireContext(), PostThreadUpdateActivity.class);
        // onCreate builds edit arguments only when this action is 3 and a key is present, so a
        // null key gives an empty form.
        intent.putExtra("com.preisjaeger.extra:action", richContentKey != null ? 3 : 0);
        intent.putExtra("com.preisjaeger.extra:rich_content_key", richContentKey);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        // Started with startActivity rather than for a result, so the calling fragment gets no
        // result back.
        source.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            long threadId = extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L;
            // A missing or negative thread id closes the screen before any fragment is made. Past
            // this check the extras bundle cannot be null, because a null bundle yields -1.
            if (threadId < 0L) {
                finish();
                return;
            }
            Bundle args = action == 3 && richContentKey != null
                    ? BaseContentEditorFragment.createRichContentArgs(2, richContentKey)
                    : BaseContentEditorFragment.createArgs(2);
            args.putLong("arg:thread_id", threadId);
            // A missing thread type is passed on as -1 without any check.
            args.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", -1L));
            presenter = new PostThreadUpdateFragment();
            presenter.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, presenter, "PostThreadUpdateFragment");
            ft.commit();
        } else {
            // The restored fragment is looked up by the same tag used in the add above; a
            // different tag here would leave presenter null.
            presenter = (PostThreadUpdateFragment) fm.findFragmentByTag("PostThreadUpdateFragment");
        }
    }
}
