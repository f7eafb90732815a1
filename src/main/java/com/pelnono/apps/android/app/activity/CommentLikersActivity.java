/*
 * Opens the liker list of one comment by its id and logs a screen view on each resume. start packs
 * the id into the intent. createFragment reads it back, checks it, and passes it to a
 * CommentLikersFragment as the argument "arg:comment_id". The tag from getFragmentTag names the
 * hosted fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.client.common.core.app.activity.SingleFragmentActivity;
import app.ui.fragment2.CommentLikersFragment;
import app.ui.fragment2.UserListFragment;
import app.util.ContentHelper;

/**
 * The users who liked one comment, in a {@link CommentLikersFragment}.
 */
public class CommentLikersActivity
        extends
        SingleFragmentActivity<UserListFragment> {

    public static void start(Activity activity, long commentId) {
        Intent intent = new Intent(activity, CommentLikersActivity.class);
        // The same extra key is read back in createFragment.
        intent.putExtra("com.preisjaeger.extra:comment_id", commentId);
        activity.startActivity(intent);
    }

    @Override
    public String getFragmentTag() {
        return "CommentLikersFragment";
    }

    /**
     * Returns null, which closes the screen, unless a non-negative comment id is given.
     */
    @Override
    public UserListFragment createFragment(Intent intent) {
        // The default of -1 makes a missing extra fail the check below, the same as an explicit
        // negative id; 0 passes.
        long commentId = intent.getLongExtra("com.preisjaeger.extra:comment_id", -1);
        if (commentId > -1) {
            Bundle args = ContentHelper.createLongBundle(1, "arg:comment_id", commentId);
            CommentLikersFragment f = new CommentLikersFragment();
            f.setArguments(args);
            return f;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reports "comment_likers" again.
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "comment_likers", null);
    }

}
