/*
 * Turns the group given to start into a plain id extra. Then, on first creation only, it builds a
 * DiscussionPostFragment whose arguments carry that id, a thread id fixed at -1 and a type fixed
 * at 3, and adds it to the content container.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.DiscussionPostFragment;

/**
 * Form that posts a new discussion (type 3), in the group it was started with (-1 for none).
 */
public class PostDiscussionThreadActivity extends ToolbarActivity {

    public static void start(Activity activity, PepperGroup group) {
        Intent intent = new Intent(activity, PostDiscussionThreadActivity.class);
        // Only the group's id travels in the intent, not the group object itself, so onCreate
        // reads it back with getLong.
        intent.putExtra("com.preisjaeger.extra:pepper_group", PepperGroup.getIdOrMinusOne(group));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The form is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            DiscussionPostFragment fragment = new DiscussionPostFragment();
            Bundle arguments = new Bundle(3);
            // The thread id is always -1 and the type always 3, so this screen can only start a
            // new discussion, never edit one.
            arguments.putLong("arg:thread_id", -1L);
            arguments.putLong("arg:thread_type_id", 3L);
            // With no extras at all, the group falls back to -1, the same value that stands for no
            // group.
            arguments.putLong("arg:group",
                    extras != null ? extras.getLong("com.preisjaeger.extra:pepper_group", -1L) : -1L);
            fragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, fragment, "DiscussionPostFragment");
            transaction.commit();
        }
    }
}
