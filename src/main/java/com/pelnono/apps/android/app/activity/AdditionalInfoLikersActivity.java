/*
 * Screen listing the users who liked an additional info entry of a thread. start() puts both ids
 * into the intent, and createFragment() turns them into the arguments of an
 * AdditionalInfoLikersFragment shown in the single-fragment host.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.client.common.core.app.activity.SingleFragmentActivity;
import app.ui.fragment2.AdditionalInfoLikersFragment;
import app.ui.fragment2.UserListFragment;
import app.util.ContentHelper;

public class AdditionalInfoLikersActivity
        extends
        SingleFragmentActivity<UserListFragment> {

    public static void start(Activity activity,
                             long threadId,
                             long additionalInfoId) {

        Intent intent = new Intent(activity, AdditionalInfoLikersActivity.class);
        // Note the key names differ: the thread id goes in as "thread_info_id" here but is handed
        // to the fragment as "arg:thread_id".
        intent.putExtra("com.preisjaeger.extra:thread_info_id", threadId);
        intent.putExtra("com.preisjaeger.extra:additional_info_id", additionalInfoId);
        activity.startActivity(intent);
    }

    @Override
    public String getFragmentTag() {
        return "AdditionalInfoLikersFragment";
    }

    @Override
    public UserListFragment createFragment(Intent intent) {
        // Returns null when there are no extras or either id is missing or negative; both default
        // to -1, so an intent built without start() yields null.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            long threadId = extras.getLong("com.preisjaeger.extra:thread_info_id", -1);
            long additionalInfoId = extras.getLong("com.preisjaeger.extra:additional_info_id", -1);
            if (threadId > -1 && additionalInfoId > -1) {
                // The arguments bundle starts with the thread id, and the additional info id is
                // added to it before it is attached to the fragment.
                Bundle args = ContentHelper.createLongBundle(2, "arg:thread_id", threadId);
                args.putLong("arg:additional_info_id", additionalInfoId);
                AdditionalInfoLikersFragment f = new AdditionalInfoLikersFragment();
                f.setArguments(args);
                return f;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "additional_info_likers", null);
    }

}
