package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.FeedbackPostFragment;

/**
 * Form that posts a new feedback thread (type 4), or edits the feedback thread it was started
 * with.
 */
public class PostFeedbackThreadActivity extends ToolbarActivity {

    /**
     * A new feedback thread.
     */
    public static void start(Activity activity) {
        // A thread id of -1 means nothing to edit, so the form starts empty.
        start(activity, -1L);
    }

    public static void start(Activity activity, long threadId) {
        Intent intent = new Intent(activity, PostFeedbackThreadActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            FeedbackPostFragment fragment = new FeedbackPostFragment();
            Bundle arguments = new Bundle(2);
            // Missing extras fall back to -1, a new thread, rather than closing the screen as the
            // comment and update forms do.
            arguments.putLong("arg:thread_id",
                    extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L);
            // The type is always 4; callers pass only a thread id.
            arguments.putLong("arg:thread_type_id", 4L);
            fragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, fragment, "FeedbackPostFragment");
            transaction.commit();
        }
    }
}
