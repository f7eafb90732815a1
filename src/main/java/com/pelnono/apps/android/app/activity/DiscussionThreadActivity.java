/*
 * Opens a single discussion thread. createThreadIntent builds the start intent, either directly or
 * through startThreadActivity, and packs thread, group, comment, scroll and moderation options as
 * extras, with the thread type always 3. On first creation onCreate copies the fragment-relevant
 * values into a DiscussionThreadFragment's arguments and adds it under a fixed tag. On recreation
 * it finds that fragment by tag and restores the group from saved state. threadId, threadTypeId
 * and threadFragment are inherited fields, read only after super.onCreate.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.thread.comment.BaseThreadActivity;
import app.ui.fragment2.DiscussionThreadFragment;
import app.exploration.model.JsonPayload;

public class DiscussionThreadActivity extends BaseThreadActivity {
    /**
     * -1 means no group. The value comes from the intent on first creation and from saved state
     * afterwards.
     */
    public long groupId = -1L;

    /**
     * Starts a single-top, non-moderation thread screen with no target comment, passing -1 as the
     * comment id.
     */
    public static void startThreadActivity(Activity activity, JsonPayload context, long threadId,
                                           long groupId, boolean goToBottom) {
        activity.startActivity(
            createThreadIntent(activity, context, true, threadId, groupId, -1L, goToBottom, false));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (null == savedInstanceState) {
            Bundle args = getIntent().getExtras();
            if (null != args) {
                // A thread id of -1 or below means there is nothing to show, so the activity
                // finishes; a start intent with no extras finishes it as well.
                if (threadId > -1L) {
                    groupId = args.getLong("com.preisjaeger.extra:pepper_group", -1L);
                    long commentId = args.getLong("com.preisjaeger.extra:comment_id", -1L);
                    boolean goToBottom = args.getBoolean("com.preisjaeger.extra:go_to_bottom", false);

                    DiscussionThreadFragment fragment = new DiscussionThreadFragment();
                    Bundle fragmentArgs = new Bundle(4);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                    fragmentArgs.putLong("arg:go_to_comment", commentId);
                    fragmentArgs.putBoolean("arg:go_to_bottom", goToBottom);
                    fragment.setArguments(fragmentArgs);
                    threadFragment = fragment;

                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // This tag must match the findFragmentByTag lookup in the recreation branch,
                    // or threadFragment would be null after a rotation.
                    transaction.add(R.id.content, threadFragment, "DiscussionThreadFragmt");
                    transaction.commit();

                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            threadFragment = (DiscussionThreadFragment) supportFragmentManager.findFragmentByTag(
                "DiscussionThreadFragmt");
            groupId = savedInstanceState.getLong("state:group", -1L);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:group", groupId);
    }

    /**
     * Every extra is written even when unused, with -1 standing for an absent id. singleTop adds
     * FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of the task is reused rather than
     * stacked.
     */
    public static Intent createThreadIntent(Context context, JsonPayload jsonPayload,
                                            boolean singleTop,
                                            long threadId, long groupId, long commentId, boolean goToBottom,
                                            boolean isModeration) {
        Intent intent = new Intent(context, DiscussionThreadActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", 3L);
        intent.putExtra("com.preisjaeger.extra:pepper_group", groupId);
        intent.putExtra("com.preisjaeger.extra:comment_id", commentId);
        intent.putExtra("com.preisjaeger.extra:go_to_bottom", goToBottom);
        intent.putExtra("com.preisjaeger.extra:moderation", isModeration);
        intent.putExtra("com.preisjaeger.extra:ocular_context", jsonPayload);
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override public String getScreenName() {
        return "discussion";
    }

    /**
     * Analytics context for this screen, for example screen_name discussion and thread_id 42 when
     * threadId is 42.
     */
    @Override public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "discussion");
        builder.put("thread_id", Long.valueOf(threadId));
        return builder;
    }
}
