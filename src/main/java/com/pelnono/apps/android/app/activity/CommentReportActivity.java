/*
 * Opens the report form for one comment of a thread. start puts the thread id, the thread type id
 * and the comment id into the intent. onCreate copies them into the arguments of a
 * CommentReportFragment only on first creation. Only the comment id decides whether the form is
 * shown at all.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.CommentReportFragment;

/**
 * Reports one comment of a thread (CommentReportFragment); closes itself when started without a
 * comment.
 */
public class CommentReportActivity extends ToolbarActivity {

    /**
     * All three ids go in as longs; none is checked here.
     */
    public static void start(Activity activity, long threadId, long threadTypeId, long commentId) {
        Intent intent = new Intent(activity, CommentReportActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.preisjaeger.extra:comment_id", commentId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras the id falls back to -1, which leads to the finish branch below.
            long commentId = extras != null ? extras.getLong("com.preisjaeger.extra:comment_id", -1L) : -1L;
            // Only the comment id is validated. For example, commentId 0 shows the form, and -1
            // finishes.
            if (commentId > -1L) {
                CommentReportFragment fragment = new CommentReportFragment();
                Bundle arguments = new Bundle(3);
                // Extras is non-null here because commentId could only exceed -1 if extras
                // existed. The thread ids keep -1 as the default when absent and are passed on
                // unchecked.
                arguments.putLong("arg:thread_id", extras.getLong("com.preisjaeger.extra:thread_id", -1L));
                arguments.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", -1L));
                arguments.putLong("arg:comment_id", commentId);
                fragment.setArguments(arguments);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, fragment, "CommentReportFragment");
                transaction.commit();
            } else {
                // Runs only on first creation; a recreated activity never reaches this check.
                finish();
            }
        }
    }
}
