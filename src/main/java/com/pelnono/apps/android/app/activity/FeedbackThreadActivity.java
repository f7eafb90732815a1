/*
 * Shows a feedback thread by hosting FeedbackThreadFragment under a fixed tag, on top of the
 * inherited thread screen. createIntent packs the thread, comment and display options, always with
 * thread type 4. onCreate forwards the thread id and type, the target comment and the go-to-bottom
 * flag to the fragment, or finishes when no usable thread id is available. After recreation the
 * fragment is recovered by tag into the inherited threadFragment.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.preisjaeger.R;

import app.exploration.model.JsonPayload;
import app.thread.comment.BaseThreadActivity;
import app.ui.fragment2.FeedbackThreadFragment;
import app.util.ContentHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FeedbackThreadActivity extends BaseThreadActivity {

    public static Intent createIntent(final Context context, final JsonPayload ocularContext,
                                      final boolean singleTop, final long threadId, final long commentId,
                                      final boolean goToBottom, final boolean moderation) {

        final Intent intent = new Intent(context, FeedbackThreadActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        // The thread type is fixed at 4 whatever the caller passes. The moderation and
        // ocular_context extras are put into the intent but are not read in this class.
        intent.putExtra("com.preisjaeger.extra:thread_type_id", 4L);
        intent.putExtra("com.preisjaeger.extra:comment_id", commentId);
        intent.putExtra("com.preisjaeger.extra:go_to_bottom", goToBottom);
        intent.putExtra("com.preisjaeger.extra:moderation", moderation);
        intent.putExtra("com.preisjaeger.extra:ocular_context", ocularContext);

        // SINGLE_TOP lets an instance already at the top of the task receive the intent instead of
        // a new one starting.
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public String getScreenName() {
        return "feedback";
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "feedback");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();

        if (savedInstanceState == null) {
            boolean exit = true;

            final Bundle extras = getIntent().getExtras();
            if (extras != null) {

                // threadId is inherited and not set in this class, so it must already hold a value
                // above -1 when this runs. Otherwise exit stays true and the activity finishes.
                if (threadId > -1) {

                    // Defaults are -1 for no target comment and false for the go-to-bottom flag.
                    final long commentId = extras.getLong("com.preisjaeger.extra:comment_id", -1);
                    final boolean goToBottom = extras.getBoolean("com.preisjaeger.extra:go_to_bottom", false);
                    final FeedbackThreadFragment fragment = new FeedbackThreadFragment();
                    final Bundle arguments = ContentHelper.createLongBundle(4, "arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    arguments.putLong("arg:go_to_comment", commentId);
                    arguments.putBoolean("arg:go_to_bottom", goToBottom);
                    fragment.setArguments(arguments);
                    threadFragment = fragment;

                    final FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.content, threadFragment, "FeedbackThreadFragment");
                    ft.commit();

                    exit = false;
                }
            }

            if (exit) {
                finish();
            }
        } else {
            // The cast relies on the fragment under this tag being the FeedbackThreadFragment
            // added above.
            threadFragment = (FeedbackThreadFragment) fm.findFragmentByTag("FeedbackThreadFragment");
        }
    }
}
