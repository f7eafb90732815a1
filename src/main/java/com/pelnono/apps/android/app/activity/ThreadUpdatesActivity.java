/*
 * start puts the thread id and type in the intent. On first creation, onCreate checks the id and
 * either adds a ThreadUpdatesFragment with both values as arguments or closes the screen. After
 * recreation nothing is checked again, and the restored fragment stays as it was.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.ThreadUpdatesFragment;

/**
 * Lists the updates of one thread (ThreadUpdatesFragment); closes itself when started without a
 * thread.
 */
public class ThreadUpdatesActivity extends ToolbarActivity {

    public static void start(Activity activity, long threadId, long threadTypeId) {
        Intent intent = new Intent(activity, ThreadUpdatesActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is added only on the first creation; the system restores it after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            long threadId = extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L;
            // Any id of 0 or more is accepted; -1, whether passed explicitly or produced by a
            // missing extra or a null bundle, ends in finish. Because of this, extras is non-null
            // inside the branch.
            if (threadId > -1L) {
                ThreadUpdatesFragment fragment = new ThreadUpdatesFragment();
                Bundle arguments = new Bundle(2);
                arguments.putLong("arg:thread_id", threadId);
                // A missing thread type reaches the fragment as -1.
                arguments.putLong("arg:thread_type_id", extras.getLong("com.preisjaeger.extra:thread_type_id", -1L));
                fragment.setArguments(arguments);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, fragment, "ThreadUpdatesFragment");
                transaction.commit();
            } else {
                finish();
            }
        }
    }
}
