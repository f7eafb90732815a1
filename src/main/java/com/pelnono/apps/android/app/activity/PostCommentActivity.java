package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.content.editor.BaseContentEditorFragment;
import app.ui.fragment2.PostCommentFragment;

/**
 * Hosts a PostCommentFragment that posts a comment to a thread, quoting the comment whose content
 * key and author it is started with, if any; the outcome goes back to the starting fragment as the
 * activity result.
 */
public class PostCommentActivity extends ToolbarActivity {

    /**
     * A null key opens an empty form for a new comment.
     */
    public static void start(Fragment source, int requestCode, long threadId, long threadTypeId,
                             RichContentKey quoteKey, String quoteUsername) {
        Intent intent = new Intent(source.requireContext(), PostCommentActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.preisjaeger.extra:rich_content_key", quoteKey);
        // The username is read back only when the key is non-null, so a username sent without a
        // key is dropped.
        intent.putExtra("com.preisjaeger.extra:username", quoteUsername);
        // Started from the fragment rather than its activity, so the outcome reaches this
        // fragment's onActivityResult under requestCode.
        source.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            long threadId = extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L;
            // A missing extras bundle also gives -1 here, so past this check extras is never null.
            // Any negative id closes the screen before a form is added.
            if (threadId < 0L) {
                finish();
                return;
            }
            RichContentKey quoteKey = extras.getParcelable("com.preisjaeger.extra:rich_content_key");
            // With a key the form opens quoting that comment under the passed username; without
            // one it opens blank.
            Bundle args = quoteKey != null
                    ? BaseContentEditorFragment.createQuoteArgs(2, quoteKey,
                            extras.getString("com.preisjaeger.extra:username"))
                    : BaseContentEditorFragment.createArgs(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", -1L));
            PostCommentFragment fragment = new PostCommentFragment();
            fragment.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, fragment, "PostCommentFragment");
            ft.commit();
        }
    }
}
